package gg.calmevan.app.here.data.dto;

/**
 * Body of POST users: the SMS code, the chosen password and the phone number that becomes the
 * user name.
 */
public class RegisterDTO {
    private String code;
    private String password;
    private String phone;

    public RegisterDTO(String code, String password, String phone) {
        this.code = code;
        this.password = password;
        this.phone = phone;
    }
}
