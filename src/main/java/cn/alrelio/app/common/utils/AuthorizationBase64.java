/*
 * Builds an HTTP Basic Authorization header value from an account and password, and turns such a
 * value back into "Basic " followed by the decoded text.
 */
package cn.alrelio.app.common.utils;

import android.util.Base64;

public class AuthorizationBase64 {

    public static String getAuthorizationBase64(String account, String password) {
        final String base64 = new String(Base64.encode((account + ":" + password).getBytes(), Base64.DEFAULT));
        String basic = "Basic " + base64;
        // Base64.DEFAULT appends a line break, removed here so the header stays on one line; "a"
        // and "b" give "Basic YTpi".
        basic = basic.replaceAll("\n", "");
        return basic;
    }

    public static String getReAuthorizationBase64(String authorizationBase64) {
        String encoded = authorizationBase64.substring("Basic ".length() - 1).replaceAll("\n", "");
        final String credentials = new String(Base64.decode(encoded.getBytes(), Base64.DEFAULT));
        return "Basic " + credentials;
    }
}
