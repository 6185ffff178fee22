package gg.calmevan.app.here.data.oauth2;

/**
 * Token answer of POST oauth/token and POST thrid-party/token, in the standard OAuth2 JSON names.
 * It is also stored, inside AccountInfo, as part of the saved account.
 */
public class OAuth2Token implements Cloneable {

    private String access_token;

    /**
     * Scheme of the access token, e.g. "bearer".
     */
    private String token_type;

    /**
     * Sent back with grant_type refresh_token to get a new access token.
     */
    private String refresh_token;

    /**
     * The value of the Authorization header for authenticated requests, e.g. "bearer abc".
     */
    public String getActualAccessToken() {
        return token_type + " " + access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    /**
     * A field-by-field copy; all fields are immutable strings.
     */
    @Override
    public OAuth2Token clone() {
        try {
            return (OAuth2Token) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
