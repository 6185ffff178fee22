package gg.calmevan.app.here.data.source.remote.retrofit;

import cn.alrelio.app.base.app.BaseApplication;

import gg.calmevan.app.here.data.oauth2.OAuth2Token;
import gg.calmevan.app.here.data.source.local.helper.AccountSPHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the access token on every request of RetrofitManager's client as its Authorization header.
 * The token is the one last given to initAuthorization (login, refresh, start screen); until one
 * is given, the token of the stored account is used, so a start that does not pass through
 * AdvertisingAct still sends it.
 */
public class OAuth2Authenticator implements Interceptor {

    private static OAuth2Authenticator INSTANCE;

    /**
     * Header value, e.g. "bearer abc"; null while there is none.
     */
    private volatile String mAuthorization;

    private OAuth2Authenticator() {
    }

    public static synchronized OAuth2Authenticator getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new OAuth2Authenticator();
        }
        return INSTANCE;
    }

    public void initAuthorization(String authorization) {
        mAuthorization = authorization;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String authorization = mAuthorization;
        if (authorization == null) {
            OAuth2Token stored = new AccountSPHelper(BaseApplication.getAppContext()).getAccountInfo().getOAuth2Token();
            if (stored != null) {
                authorization = stored.getActualAccessToken();
                mAuthorization = authorization;
            }
        }

        Request request = chain.request();
        if (authorization != null) {
            request = request.newBuilder().header("Authorization", authorization).build();
        }
        return chain.proceed(request);
    }
}
