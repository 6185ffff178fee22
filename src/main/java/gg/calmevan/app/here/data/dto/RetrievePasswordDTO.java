package gg.calmevan.app.here.data.dto;

/**
 * Body of PUT phones/{phoneNumber}/user/authentication: the SMS code and the new password.
 */
public class RetrievePasswordDTO {
    private String code;
    private String password;

    public RetrievePasswordDTO(String code, String password) {
        this.code = code;
        this.password = password;
    }
}
