/*
 * Retries an HTTP call once after a 401 reply, first trying to get a new OAuth2 token from the
 * stored account's refresh token. The refresh is an RxJava chain: it loads the account info, then
 * re-logs in, and hands the result to the OAuth2Authenticator singleton, which supplies the token
 * for the repeated call. Any other status, and the second reply, go back to the caller unchanged.
 */
package gg.calmevan.app.here.data.source.remote.retrofit.interceptor;

import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.data.oauth2.OAuth2RefreshBody;
import gg.calmevan.app.here.data.oauth2.OAuth2Token;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.remote.retrofit.OAuth2Authenticator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class RetryInterceptor implements Interceptor {
    public static final String TAG = "RetryInterceptor";

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The first attempt always goes out; only its status decides whether a refresh happens at
        // all.
        Response response = chain.proceed(request);

        // On 401, refresh the OAuth2 token synchronously and retry the request once
        if (!response.isSuccessful() && response.code() == 401) {
            // getAccountInfo emits the stored account and flatMap swaps it for the re-login call,
            // so a token arrives only if both steps succeed.
            RepositoryInjection.provideAccountRepository().getAccountInfo().flatMap(new Function<AccountInfo, ObservableSource<OAuth2Token>>() {
                @Override public ObservableSource<OAuth2Token> apply(AccountInfo accountInfo) throws Exception {
                    Timber.d("getAccountInfo() -> Current Thread : %s", Thread.currentThread());
                    Timber.d("reLogin refresh_token present : %s", accountInfo.getOAuth2Token() != null);

                    ObservableSource<OAuth2Token> flatMap = null;
                    // With no saved token there is nothing to refresh from, so the chain ends in
                    // an error instead of calling reLogin.
                    if (accountInfo.getOAuth2Token() == null) {
                        flatMap = Observable.error(new NullPointerException("accountInfo.getOAuth2Token() is null in refresh_token"));
                    } else {
                        OAuth2RefreshBody refreshBody = new OAuth2RefreshBody("refresh_token", accountInfo.getOAuth2Token().getRefresh_token(), "YOUR_CLIENT_SECRET", "YOUR_CLIENT_ID");
                        flatMap = RepositoryInjection.provideAccountRepository().reLogin(refreshBody.transform2Map());
                    }
                    return flatMap;
                }
            }).subscribeOn(Schedulers.trampoline())
                    .observeOn(Schedulers.trampoline())
                    .subscribe(new Observer<OAuth2Token>() {
                        // The trampoline schedulers keep subscription and callbacks on the
                        // interceptor's own thread, so no thread switch happens here; the
                        // Disposable is not kept.
                        @Override public void onSubscribe(Disposable d) {
                        }

                        @Override public void onNext(OAuth2Token value) {
                            Timber.d("getAccountInfo().onNext() -> Current Thread : %s", Thread.currentThread());
                            // Storing the new access token here is what lets the repeated request
                            // carry it.
                            OAuth2Authenticator.getInstance().initAuthorization(value.getActualAccessToken());
                        }

                        // Errors, including the missing-token case, are dropped, so the request
                        // below is still sent again with whatever token was set before.
                        @Override public void onError(Throwable e) {
                        }

                        @Override public void onComplete() {
                        }
                    });
            // The same request object is sent again (the client adds the current token after this
            // interceptor), and this second response is returned whatever its code. The first one
            // is closed first: OkHttp refuses a new request while it is open.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
