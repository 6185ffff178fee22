package gg.calmevan.app.here.data.entity;

/**
 * Answer to POST phones/{phoneNumber}/code/validation.
 */
public class CaptCha {
    /** "VALID" when the code matches */
    private String result;

    public String getResult() {
        return result;
    }
}
