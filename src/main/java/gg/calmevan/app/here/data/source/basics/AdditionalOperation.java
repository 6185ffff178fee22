/*
 * Wraps an Observable so that an HTTP 401 failure leads to one token refresh and then a fresh
 * subscription to the original source. retryWhen passes each error to a handler stream, which
 * numbers the error by zipping it with a counter and rethrows HTTP errors past the limit. A 401
 * within the limit loads the stored account and sends its refresh token through the account
 * repository's reLogin. It then emits a signal that makes retryWhen subscribe again. Any other
 * error, or a failed refresh, ends the stream with that error.
 */
package gg.calmevan.app.here.data.source.basics;

import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.data.oauth2.OAuth2RefreshBody;
import gg.calmevan.app.here.data.oauth2.OAuth2Token;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * 附加操作 (401 时刷新 token 后重试)
 *
 */

public class AdditionalOperation {

    /**
     * Tag used by every Timber log line written in this class.
     */
    public static final String TAG = "AdditionalOperation";

    /**
     * 401错误尝试重新登陆的最大次数
     */
    public static final int CODE_401_RETRY_COUNT = 1;

    /**
     * Returns a new Observable and leaves the given one unchanged, so the caller must subscribe to
     * the result for the retry to apply. Example with the limit at 1: the first 401 is numbered 1,
     * the refresh succeeds and the source is subscribed again. If that attempt also fails with a
     * 401, the error is numbered 2, rethrown, and reaches the subscriber.
     */
    public static <T> Observable<T> retryWhen401(Observable<T> observable) {

        return observable.retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {//错误时会有响应
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                // Each error is paired with one number from the range, so at most
                // CODE_401_RETRY_COUNT errors can lead to a retry; with 1, only the first does.
                // The range holds one extra number so the error after the last retry is delivered.
                return throwableObservable

                        .zipWith(Observable.range(1, CODE_401_RETRY_COUNT + 1), new BiFunction<Throwable, Integer, Throwable>() {

                            @Override
                            public Throwable apply(Throwable throwable, Integer integer) throws Exception {
                                Timber.tag(TAG).d("retryWhen401() -> Retry count : %s", integer);
                                // Only an HttpException is rethrown here; an over-limit error of
                                // another kind passes on and the flatMap below turns it into a
                                // plain error.
                                if (integer > CODE_401_RETRY_COUNT && throwable instanceof HttpException) {
                                    throw (HttpException) throwable;
                                }
                                return throwable;
                            }
                        })

                        .flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                if (throwable instanceof HttpException) {

                                    if (((HttpException) throwable).code() == 401) {
                                        Timber.tag(TAG).d("retryWhen401() -> %s", ((HttpException) throwable).response());
                                        return RepositoryInjection.provideAccountRepository().getAccountInfo()
                                                .flatMap(new Function<AccountInfo, ObservableSource<OAuth2Token>>() {
                                                    @Override
                                                    public ObservableSource<OAuth2Token> apply(AccountInfo accountInfo) throws Exception {

                                                        // Logs a mask instead of the token, showing only
                                                        // whether one is stored.
                                                        Timber.tag(TAG).e("reLogin refresh_token : %s", accountInfo.getOAuth2Token() == null ? null : "***");

                                                        // With no stored token no refresh can be built, so
                                                        // the stream fails with this error instead of
                                                        // retrying.
                                                        if (accountInfo.getOAuth2Token() == null) {
                                                            return Observable.error(new NullPointerException("accountInfo.getOAuth2Token() is null in refresh_token"));
                                                        }

                                                        OAuth2RefreshBody oAuth2RefreshBody = new OAuth2RefreshBody("refresh_token", accountInfo.getOAuth2Token().getRefresh_token(), "YOUR_CLIENT_SECRET", "YOUR_CLIENT_ID");
                                                        return RepositoryInjection.provideAccountRepository().reLogin(oAuth2RefreshBody.transform2Map());
                                                    }
                                                })
                                                .flatMap(new Function<OAuth2Token, ObservableSource<?>>() {
                                                    @Override
                                                    public ObservableSource<?> apply(OAuth2Token oAuth2Token) throws Exception {
                                                        // The value is ignored; any item emitted by the
                                                        // handler stream makes retryWhen subscribe to the
                                                        // source again.
                                                        return Observable.just(1);
                                                    }
                                                });
                                    }

                                }

                                // Non-HTTP errors and HTTP codes other than 401 go straight to the
                                // subscriber without a retry.
                                return Observable.error(throwable);
                            }
                        });

            }
        });
    }
}
