/*
 * Reads a username and password out of a string map, such as one from OAuth2Body.transform2Map,
 * passing each through SafeValue.value.
 */
package gg.calmevan.app.here.data.oauth2;

import infras.utils.SafeValue;

import java.util.Map;

public class UserPassword {
    private String mUsername;
    private String mPassword;
    public UserPassword(Map<String,String> map) {
        mUsername = SafeValue.value(map.get("username"));
        mPassword = SafeValue.value(map.get("password"));
    }

    public String getUsername() {
        return mUsername;
    }

    public String getPassword() {
        return mPassword;
    }
}
