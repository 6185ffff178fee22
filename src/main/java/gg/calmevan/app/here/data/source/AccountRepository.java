/*
 * Coordinates account sign-in and the stored account state on top of a remote source and a local
 * source. The three login paths each take a token from the remote source, install its actual
 * access token in the OAuth2Authenticator singleton, then save an AUTHORIZED AccountInfo through
 * the repository from RepositoryInjection before passing the token on. getAccountInfo and
 * saveAccountInfo share mCacheAccountInfo: reads come from it when it is set, otherwise from the
 * local source. Writes either replace it in memory only, or go to the local source and refresh it
 * from the result. Captcha, phone, register and password calls are forwarded unchanged to the
 * remote source.
 */
package gg.calmevan.app.here.data.source;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.data.base.AccountState;
import gg.calmevan.app.here.data.dto.RegisterDTO;
import gg.calmevan.app.here.data.dto.RetrievePasswordDTO;
import gg.calmevan.app.here.data.dto.ValidationCaptChaDTO;
import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.data.entity.CaptCha;
import gg.calmevan.app.here.data.entity.ThirdLogin;
import gg.calmevan.app.here.data.entity.ValidationPhone;
import gg.calmevan.app.here.data.oauth2.OAuth2Token;
import gg.calmevan.app.here.data.oauth2.UserPassword;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.exception.AnotherAuthorizedException;
import gg.calmevan.app.here.data.source.exception.ExpiredAuthorizedException;
import gg.calmevan.app.here.data.source.exception.UnAuthorizedException;
import gg.calmevan.app.here.data.source.remote.retrofit.OAuth2Authenticator;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;

import timber.log.Timber;

public class AccountRepository implements AccountDataSource {

    /**
     * Built by the first getInstance call; the sources passed to later calls are ignored.
     */
    private static AccountRepository INSTANCE = null;

    @NonNull
    private final AccountDataSource mAccountRemoteDataSource;

    @NonNull
    private final AccountDataSource mAccountLocalDataSource;

    /**
     * In-memory copy of the current account; null means the next getAccountInfo reads the local
     * source. saveAccountInfo stores copies here with a cloned token, while getAccountInfo stores
     * the object the local source emitted.
     */
    private AccountInfo mCacheAccountInfo;

    // Prevent direct instantiation.
    private AccountRepository(@NonNull AccountDataSource accountRemoteDataSource,
                              @NonNull AccountDataSource accountLocalDataSource) {
        // checkNotNull throws NullPointerException on a null source, so the repository is never
        // built with a source missing.
        mAccountRemoteDataSource = Preconditions.checkNotNull(accountRemoteDataSource);
        mAccountLocalDataSource = Preconditions.checkNotNull(accountLocalDataSource);
    }

    /**
     * Returns the single instance of this class, creating it if necessary.
     *
     * @param accountRemoteDataSource the backend data source
     * @param accountLocalDataSource  the device storage data source
     * @return the {@link AccountRepository} instance
     */
    public static AccountRepository getInstance(@NonNull AccountDataSource accountRemoteDataSource,
                                                @NonNull AccountDataSource accountLocalDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new AccountRepository(accountRemoteDataSource, accountLocalDataSource);
        }
        return INSTANCE;
    }

    @Override
    public Observable<OAuth2Token> login(String auth, Map<String, String> fields) {

        // Username and password are taken from the submitted form fields before the remote call,
        // so they can be stored with the token once the login succeeds.
        final UserPassword userPassword = new UserPassword(fields);

        return mAccountRemoteDataSource.login(auth, fields)
                .doOnNext(new Consumer<OAuth2Token>() {
                    @Override
                    public void accept(OAuth2Token oAuth2Token) throws Exception {
                        // Runs before the save in the flatMap below, so the authenticator already
                        // holds the new access token even if saving the account then fails.
                        OAuth2Authenticator
                                .getInstance()
                                .initAuthorization(oAuth2Token.getActualAccessToken());
                    }
                })
                .flatMap(new Function<OAuth2Token, ObservableSource<OAuth2Token>>() {
                    @Override
                    public ObservableSource<OAuth2Token> apply(final OAuth2Token oAuth2Token) throws Exception {
                        // The stored record is AUTHORIZED and keeps the credentials from the
                        // fields; when saveAccountInfo handles this state, it writes it to the
                        // local source rather than keeping it only in memory.
                        AccountInfo accountInfoDTO = new AccountInfo(AccountState.AUTHORIZED,
                                userPassword.getUsername(),
                                userPassword.getPassword(),
                                oAuth2Token);

                        Timber.d("ActualAccessToken received");

                        // The save result is discarded: the stream emits the token only after the
                        // save emits, and a save error ends the login with that error.
                        return RepositoryInjection.provideAccountRepository()
                                .saveAccountInfo(accountInfoDTO)
                                .map(new Function<AccountInfo.AccountInfoResult, OAuth2Token>() {
                                    @Override
                                    public OAuth2Token apply(AccountInfo.AccountInfoResult infoResult) throws Exception {
                                        return oAuth2Token;
                                    }
                                });
                    }
                });
    }

    @Override
    public Observable<OAuth2Token> reLogin(Map<String, String> fields) {

        // Same sequence as login, but the stored record comes from createRefresh with only the
        // state and the token, because the fields are not read into a username and password here.
        return mAccountRemoteDataSource.reLogin(fields)
                .doOnNext(new Consumer<OAuth2Token>() {
                    @Override
                    public void accept(OAuth2Token oAuth2Token) throws Exception {
                        OAuth2Authenticator
                                .getInstance()
                                .initAuthorization(oAuth2Token.getActualAccessToken());
                    }
                })
                .flatMap(new Function<OAuth2Token, ObservableSource<OAuth2Token>>() {
                    @Override
                    public ObservableSource<OAuth2Token> apply(final OAuth2Token oAuth2Token) throws Exception {
                        AccountInfo accountInfoDTO = AccountInfo.createRefresh(AccountState.AUTHORIZED, oAuth2Token);
                        Timber.d("reLogin() -> ActualAccessToken received");

                        return RepositoryInjection.provideAccountRepository()
                                .saveAccountInfo(accountInfoDTO)
                                .map(new Function<AccountInfo.AccountInfoResult, OAuth2Token>() {
                                    @Override
                                    public OAuth2Token apply(AccountInfo.AccountInfoResult infoResult) throws Exception {
                                        return oAuth2Token;
                                    }
                                });
                    }
                });

    }

    /**
     * These forwarding calls touch neither the cache nor the authenticator; results and errors
     * come straight from the remote source.
     */
    @Override
    public Observable<BodyEmpty> requestCaptcha(String phoneNumber) {
        return mAccountRemoteDataSource.requestCaptcha(phoneNumber);
    }

    @Override
    public Observable<CaptCha> validationCaptcha(String phoneNumber, ValidationCaptChaDTO captChaDTO) {
        return mAccountRemoteDataSource.validationCaptcha(phoneNumber, captChaDTO);
    }

    @Override
    public Observable<ValidationPhone> validationPhone(String phoneNumber) {
        return mAccountRemoteDataSource.validationPhone(phoneNumber);
    }

    @Override
    public Observable<BodyEmpty> register(RegisterDTO registerDTO) {
        return mAccountRemoteDataSource.register(registerDTO);
    }

    @Override
    public Observable<BodyEmpty> retrievePassword(String phoneNumber, RetrievePasswordDTO retrievePasswordDTO) {
        return mAccountRemoteDataSource.retrievePassword(phoneNumber, retrievePasswordDTO);
    }

    @Override
    public Observable<OAuth2Token> thirdLogin(ThirdLogin token) {
        // Third-party login follows the reLogin sequence: install the access token, save an
        // AUTHORIZED refresh record, then emit the token.
        return mAccountRemoteDataSource.thirdLogin(token)
                .doOnNext(new Consumer<OAuth2Token>() {
                    @Override
                    public void accept(OAuth2Token oAuth2Token) throws Exception {
                        OAuth2Authenticator
                                .getInstance()
                                .initAuthorization(oAuth2Token.getActualAccessToken());
                    }
                })
                .flatMap(new Function<OAuth2Token, ObservableSource<OAuth2Token>>() {
                    @Override
                    public ObservableSource<OAuth2Token> apply(final OAuth2Token oAuth2Token) throws Exception {
                        AccountInfo accountInfoDTO = AccountInfo.createRefresh(AccountState.AUTHORIZED, oAuth2Token);
                        Timber.d("reLogin() -> ActualAccessToken received");

                        return RepositoryInjection.provideAccountRepository()
                                .saveAccountInfo(accountInfoDTO)
                                .map(new Function<AccountInfo.AccountInfoResult, OAuth2Token>() {
                                    @Override
                                    public OAuth2Token apply(AccountInfo.AccountInfoResult infoResult) throws Exception {
                                        return oAuth2Token;
                                    }
                                });
                    }
                });
    }

    /**
     * Emits the current account, and on the first read of an unauthorized, expired or replaced
     * session it records that the state was seen and fails once with the matching exception.
     * Example: a cached EXPIRED_AUTHORIZED record is saved back as EXPIRED_AUTHORIZED_CHECKED and
     * the stream errors with ExpiredAuthorizedException. The next call finds
     * EXPIRED_AUTHORIZED_CHECKED, leaves it unchanged and emits the record.
     */
    @Override
    public Observable<AccountInfo> getAccountInfo() {

        Observable<AccountInfo> result = null;

        // Respond immediately with cache if available
        if (mCacheAccountInfo != null) {
            result = Observable.just(mCacheAccountInfo);
        } else {
            // Only this local-source path fills the cache on a read, so later calls skip the local
            // source until saveAccountInfo clears the cache.
            result = mAccountLocalDataSource.getAccountInfo()
                    .doOnNext(new Consumer<AccountInfo>() {
                        @Override
                        public void accept(AccountInfo accountInfo) throws Exception {
                            mCacheAccountInfo = accountInfo;
                        }
                    });
        }

        return result.flatMap(new Function<AccountInfo, ObservableSource<AccountInfo>>() {
            @Override
            public ObservableSource<AccountInfo> apply(final AccountInfo accountInfo) throws Exception {

                return Observable.create(new ObservableOnSubscribe<AccountInfo>() {

                    @Override
                    public void subscribe(ObservableEmitter<AccountInfo> e) throws Exception {

                        // Every listed state is passed on unchanged. A state outside these
                        // constants fails the stream with IllegalStateException, and a null state
                        // throws NullPointerException from the switch itself.
                        switch (accountInfo.getAccountState()) {
                            case AUTHORIZED:
                                e.onNext(accountInfo);
                                break;

                            case UN_AUTHORIZED:
                                e.onNext(accountInfo);
                                break;

                            case UN_AUTHORIZED_CHECKED:
                            case EXPIRED_AUTHORIZED:
                                e.onNext(accountInfo);
                                break;
                            case EXPIRED_AUTHORIZED_CHECKED:
                            case ANOTHER_AUTHORIZED:
                            case ANOTHER_AUTHORIZED_CHECKED:
                                e.onNext(accountInfo);
                                break;

                            default:
                                throw new IllegalStateException("未知的AccountState: " + accountInfo.getAccountState());
                        }

                    }
                });
            }
        })
                .flatMap(new Function<AccountInfo, ObservableSource<AccountInfo>>() {
                    @Override
                    public ObservableSource<AccountInfo> apply(final AccountInfo accountInfo) throws Exception {
                        // Maps each first-seen problem state to its _CHECKED form; AUTHORIZED and
                        // the _CHECKED states keep their state.
                        AccountState accountStateNew = accountInfo.getAccountState();
                        if (AccountState.UN_AUTHORIZED.equals(accountInfo.getAccountState())) {
                            accountStateNew = AccountState.UN_AUTHORIZED_CHECKED;
                        } else if (AccountState.EXPIRED_AUTHORIZED.equals(accountInfo.getAccountState())) {
                            accountStateNew = AccountState.EXPIRED_AUTHORIZED_CHECKED;
                        } else if (AccountState.ANOTHER_AUTHORIZED.equals(accountInfo.getAccountState())) {
                            accountStateNew = AccountState.ANOTHER_AUTHORIZED_CHECKED;
                        }
                        // The token is cloned so the record being saved does not share its token
                        // object with the record that is emitted.
                        AccountInfo accountInfoNew = new AccountInfo(accountStateNew,
                                accountInfo.getUsername(),
                                accountInfo.getPassword(),
                                accountInfo.getOAuth2Token() == null ? null : accountInfo.getOAuth2Token().clone());

                        // Saved through this repository rather than through RepositoryInjection:
                        // the three _CHECKED states stay in memory only, while an AUTHORIZED
                        // record is written to the local source again on each read.
                        return saveAccountInfo(new AccountInfo(accountInfoNew.getAccountState(),
                                accountInfoNew.getUsername(),
                                accountInfoNew.getPassword(),
                                accountInfoNew.getOAuth2Token()))
                                .map(new Function<AccountInfo.AccountInfoResult, AccountInfo>() {
                                    @Override
                                    public AccountInfo apply(AccountInfo.AccountInfoResult infoResult) throws Exception {

                                        // These checks use the state read before the rewrite, so
                                        // the exception is raised only on the read that made the
                                        // transition, and only after the _CHECKED state has been
                                        // saved.
                                        if (AccountState.UN_AUTHORIZED.equals(accountInfo.getAccountState())) {
                                            throw new UnAuthorizedException();
                                        }

                                        if (AccountState.EXPIRED_AUTHORIZED.equals(accountInfo.getAccountState())) {
                                            throw new ExpiredAuthorizedException();
                                        }

                                        if (AccountState.ANOTHER_AUTHORIZED.equals(accountInfo.getAccountState())) {
                                            throw new AnotherAuthorizedException();
                                        }

                                        // AUTHORIZED and the three _CHECKED states reach here and
                                        // emit the record as it was read.
                                        return accountInfo;
                                    }
                                });
                    }
                });
    }

    /**
     * A null AccountInfo or a null state throws NullPointerException as soon as this is called,
     * not when the result is subscribed.
     */
    @Override
    public Observable<AccountInfo.AccountInfoResult> saveAccountInfo(AccountInfo accountInfo) {

        AccountState accountState = accountInfo.getAccountState();

        Observable<AccountInfo.AccountInfoResult> result = null;

        // These five states are kept only in mCacheAccountInfo and never reach the local source;
        // AUTHORIZED, UN_AUTHORIZED and any other state are written locally.
        if (accountState.equals(AccountState.EXPIRED_AUTHORIZED)
                || accountState.equals(AccountState.ANOTHER_AUTHORIZED)
                || accountState.equals(AccountState.UN_AUTHORIZED_CHECKED)
                || accountState.equals(AccountState.EXPIRED_AUTHORIZED_CHECKED)
                || accountState.equals(AccountState.ANOTHER_AUTHORIZED_CHECKED)) {
            // The cache is replaced as soon as saveAccountInfo is called, before anyone
            // subscribes, with a copy whose token is cloned when present.
            mCacheAccountInfo = new AccountInfo(accountInfo.getAccountState(),
                    accountInfo.getUsername(),
                    accountInfo.getPassword(),
                    accountInfo.getOAuth2Token() == null ? null : accountInfo.getOAuth2Token().clone());
            // In the memory-only branch the result carries no AccountInfo.
            result = Observable.just(new AccountInfo.AccountInfoResult(null));

        } else {
            // In this branch the cache changes only when the local save emits, so a result that is
            // never subscribed leaves the cache untouched.
            result = mAccountLocalDataSource.saveAccountInfo(accountInfo)
                    .doOnNext(new Consumer<AccountInfo.AccountInfoResult>() {
                        @Override
                        public void accept(AccountInfo.AccountInfoResult infoResult) throws Exception {
                            if (infoResult.getAccountInfo() != null) {
                                mCacheAccountInfo = new AccountInfo(infoResult.getAccountInfo().getAccountState(),
                                        infoResult.getAccountInfo().getUsername(),
                                        infoResult.getAccountInfo().getPassword(),
                                        infoResult.getAccountInfo().getOAuth2Token() != null ? infoResult.getAccountInfo().getOAuth2Token().clone() : null);

                            } else {
                                // A result without an AccountInfo clears the cache, so the next
                                // getAccountInfo reloads from the local source.
                                mCacheAccountInfo = null;
                            }
                        }
                    });
        }

        return result;
    }


}
