/*
 * Serves stored account data as RxJava Observables for the AccountDataSource contract, backed by
 * one AccountSPHelper created from the context given on first use. Only getAccountInfo and
 * saveAccountInfo do work. Login, captcha, phone validation, registration, password retrieval and
 * third-party login all throw UnsupportedOperationException when called, so those requests have to
 * be served by another source. Both working methods wait until subscription to touch the helper,
 * so each subscriber triggers a fresh read or write on the thread it subscribes from.
 */
package gg.calmevan.app.here.data.source.local;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.data.dto.RegisterDTO;
import gg.calmevan.app.here.data.dto.RetrievePasswordDTO;
import gg.calmevan.app.here.data.dto.ValidationCaptChaDTO;
import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.data.entity.CaptCha;
import gg.calmevan.app.here.data.entity.ThirdLogin;
import gg.calmevan.app.here.data.entity.ValidationPhone;
import gg.calmevan.app.here.data.oauth2.OAuth2Token;
import gg.calmevan.app.here.data.source.AccountDataSource;
import gg.calmevan.app.here.data.source.local.helper.AccountSPHelper;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

public class AccountLocalDataSource implements AccountDataSource{

    /**
     * Set on the first getInstance call and returned from then on, so contexts passed to later
     * calls are never used.
     */
    private static AccountLocalDataSource INSTANCE;

    private final AccountSPHelper mAccountSPHelper;

    private AccountLocalDataSource(@NonNull Context appContext) {
        // Rejects a null context with NullPointerException before the helper is built.
        Preconditions.checkNotNull(appContext);
        mAccountSPHelper = new AccountSPHelper(appContext);
    }

    public static AccountLocalDataSource getInstance(@NonNull Context appContext) {
        if (INSTANCE == null) {
            INSTANCE = new AccountLocalDataSource(appContext);
        }
        return INSTANCE;
    }

    /**
     * The exception is thrown by the method itself, not emitted through an Observable, so callers
     * see it at call time rather than in an onError handler.
     */
    @Override
    public Observable<OAuth2Token> login(String auth, Map<String, String> fields) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<OAuth2Token> reLogin(Map<String,String> fields) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<BodyEmpty> requestCaptcha(String phoneNumber) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<CaptCha> validationCaptcha(String phoneNumber, ValidationCaptChaDTO chaDTO) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<ValidationPhone> validationPhone(String phoneNumber) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<BodyEmpty> register(RegisterDTO registerDTO) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<BodyEmpty> retrievePassword(String phoneNumber, RetrievePasswordDTO passwordDTO) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<OAuth2Token> thirdLogin(ThirdLogin para) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<AccountInfo> getAccountInfo() {
        return Observable.create(new ObservableOnSubscribe<AccountInfo>() {
            @Override
            public void subscribe(ObservableEmitter<AccountInfo> e) throws Exception {

                // Read inside subscribe, so a subscription made after saveAccountInfo completes
                // sees the saved values; one item is emitted, then completion.
                AccountInfo accountInfo = mAccountSPHelper.getAccountInfo();
                e.onNext(accountInfo);
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<AccountInfo.AccountInfoResult> saveAccountInfo(final AccountInfo info) {
        return Observable.create(new ObservableOnSubscribe<AccountInfo.AccountInfoResult>() {
            @Override
            public void subscribe(ObservableEmitter<AccountInfo.AccountInfoResult> e) throws Exception {

                // Without full credentials, keep the stored username and password
                if (info.getUsername() == null || info.getPassword() == null) {
                    // Both credentials come from storage even if only one was missing. For
                    // example, info with a username and token but a null password keeps the stored
                    // username and password and takes only its state and token.
                    AccountInfo storedAccountInfo = mAccountSPHelper.getAccountInfo();
                    AccountInfo mergedAccountInfo = new AccountInfo(info.getAccountState(),
                            storedAccountInfo.getUsername(), storedAccountInfo.getPassword(), info.getOAuth2Token());
                    mAccountSPHelper.saveAccountInfo(mergedAccountInfo);
                    // Emits a re-read from the helper, not the merged object, so the result shows
                    // what storage holds after the save.
                    e.onNext(new AccountInfo.AccountInfoResult(mAccountSPHelper.getAccountInfo()));
                    e.onComplete();
                } else {
                    // Copies all four fields of info into a new AccountInfo that replaces the
                    // stored one.
                    AccountInfo accountInfo = new AccountInfo(info.getAccountState(), info.getUsername(),
                            info.getPassword(), info.getOAuth2Token());
                    mAccountSPHelper.saveAccountInfo(accountInfo);
                    e.onNext(new AccountInfo.AccountInfoResult(mAccountSPHelper.getAccountInfo()));
                    e.onComplete();
                }
            }
        });
    }
}
