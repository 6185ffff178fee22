package testsupport;

import cn.alrelio.app.common.utils.AuthorizationBase64;

import com.google.gson.JsonParser;

import gg.calmevan.app.here.data.oauth2.OAuth2Body;
import gg.calmevan.app.here.data.oauth2.OAuth2Token;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;

/**
 * Accounts on the backend replacement (testsupport.Backend), made through its REST API as an
 * earlier session of the app would have left them.
 */
public final class Accounts {

    private static final String NEXT = "here.accounts.next";

    private Accounts() {
    }

    /** A mobile number that no caller in this JVM got before. */
    public static String newPhone() {
        synchronized (System.getProperties()) {
            long next = Long.parseLong(System.getProperty(NEXT,
                    String.valueOf(System.currentTimeMillis() / 1000 % 100000 * 1000)));
            System.setProperty(NEXT, String.valueOf(next + 1));
            return String.format("139%08d", next % 100000000);
        }
    }

    /**
     * Registers the phone with the password and completes the profile (nickname and sex), as a
     * user who signed up and set the profile up before; returns the access token.
     */
    public static String registered(String phone, String password) {
        String token = accessToken(Backend.signUp(phone, password));
        completeProfile(token, "用户" + phone);
        return token;
    }

    /**
     * Registers the phone (registered()) and logs it in through the app's own account repository
     * (logIn()), as a user whose earlier session left its token in the app's storage; returns the
     * access token of the sign-up.
     */
    public static String signedIn(String phone, String password) {
        String token = registered(phone, password);
        logIn(phone, password);
        return token;
    }

    /**
     * Logs in through the app's AccountRepository with the values LoginPresenter sends; the
     * repository stores the account and its token as the login screen does.
     */
    public static OAuth2Token logIn(String phone, String password) {
        return RepositoryInjection.provideAccountRepository()
                .login(AuthorizationBase64.getAuthorizationBase64("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"),
                        new OAuth2Body(phone, password, "password", "user_all", "YOUR_CLIENT_SECRET", "YOUR_CLIENT_ID")
                                .transform2Map())
                .blockingFirst();
    }

    /** Sets a nickname and a sex, so that logging in leads to the main screen. */
    public static void completeProfile(String accessToken, String nickname) {
        Backend.call("PATCH", "user", accessToken,
                "{\"nickname\":\"" + nickname + "\",\"sex\":\"MALE\"}");
    }

    /** The access_token of an OAuth2 token answer. */
    public static String accessToken(String tokenJson) {
        return new JsonParser().parse(tokenJson).getAsJsonObject().get("access_token").getAsString();
    }
}
