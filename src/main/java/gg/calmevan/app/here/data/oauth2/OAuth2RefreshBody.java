/*
 * Carries the four fields of an OAuth2 refresh-token request, all set once by the constructor, and
 * flattens them into a form-field map.
 */
package gg.calmevan.app.here.data.oauth2;

import gg.calmevan.app.here.data.base.Transform2Map;

import java.util.HashMap;
import java.util.Map;

public class OAuth2RefreshBody implements Transform2Map{

    private String grant_type;
    private String refresh_token;
    private String client_secret;
    private String client_id;

    public OAuth2RefreshBody(String grant_type, String refresh_token, String client_secret, String client_id) {
        this.grant_type = grant_type;
        this.refresh_token = refresh_token;
        this.client_secret = client_secret;
        this.client_id = client_id;
    }

    @Override
    public Map<String, String> transform2Map() {
        // Keys mirror the field names. Null fields become null values rather than being left out.
        HashMap<String,String> map = new HashMap<>();
        map.put("grant_type",grant_type);
        map.put("refresh_token",refresh_token);
        map.put("client_secret",client_secret);
        map.put("client_id",client_id);
        return map;
    }
}
