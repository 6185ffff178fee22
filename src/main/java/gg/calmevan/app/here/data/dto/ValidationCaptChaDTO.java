package gg.calmevan.app.here.data.dto;

/**
 * Body of POST phones/{phoneNumber}/code/validation: the SMS code the user typed.
 */
public class ValidationCaptChaDTO {
    private String code;

    public ValidationCaptChaDTO(String code) {
        this.code = code;
    }
}
