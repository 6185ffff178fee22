package gg.calmevan.app.here.data.source;

import cn.alrelio.app.common.utils.AuthorizationBase64;

import gg.calmevan.app.here.data.oauth2.OAuth2Body;
import gg.calmevan.app.here.data.oauth2.OAuth2Token;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;

import testsupport.Accounts;

/** Logs in through AccountRepository with the values LoginPresenter sends. */
public final class DataTests {

    private DataTests() {
    }

    public static OAuth2Token login(String phone, String password) {
        return RepositoryInjection.provideAccountRepository()
                .login(AuthorizationBase64.getAuthorizationBase64("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"),
                        new OAuth2Body(phone, password, "password", "user_all", "YOUR_CLIENT_SECRET", "YOUR_CLIENT_ID")
                                .transform2Map())
                .blockingFirst();
    }

    /** A user with a set-up profile on the backend replacement, logged in; returns the phone. */
    public static String loggedInUser() {
        String phone = Accounts.newPhone();
        Accounts.registered(phone, "secret1");
        login(phone, "secret1");
        return phone;
    }
}
