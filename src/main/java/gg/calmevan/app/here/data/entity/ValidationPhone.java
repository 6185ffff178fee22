package gg.calmevan.app.here.data.entity;

/**
 * Answer to POST phones/{phoneNumber}/validation.
 */
public class ValidationPhone {
    /** "INVALID" when the phone number is already registered */
    private String result;

    public String getResult() {
        return result;
    }
}
