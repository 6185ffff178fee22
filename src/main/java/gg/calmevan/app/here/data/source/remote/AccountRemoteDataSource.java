/*
 * Handles the account calls by passing each one straight to the mAccountRemoteDataSource object
 * held by UnAuthRetrofitManager. These calls are login, re-login, captcha request and check, phone
 * check, registration, password retrieval and third-party login. One lazily created instance is
 * shared through getInstance. Each method fetches the manager on every call and returns that
 * object's Observable as is, with no threading, mapping or error handling added. Reading and
 * saving account info are not offered here and throw.
 */
package gg.calmevan.app.here.data.source.remote;

import gg.calmevan.app.here.data.dto.RegisterDTO;
import gg.calmevan.app.here.data.dto.RetrievePasswordDTO;
import gg.calmevan.app.here.data.dto.ValidationCaptChaDTO;
import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.data.entity.CaptCha;
import gg.calmevan.app.here.data.entity.ThirdLogin;
import gg.calmevan.app.here.data.entity.ValidationPhone;
import gg.calmevan.app.here.data.oauth2.OAuth2Token;
import gg.calmevan.app.here.data.source.AccountDataSource;
import gg.calmevan.app.here.data.source.remote.retrofit.UnAuthRetrofitManager;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 描述: 帐号信息remote DataSource
 */

public class AccountRemoteDataSource implements AccountDataSource {

    /**
     * Created on the first getInstance call and reused after that; the private constructor keeps
     * other code from making more.
     */
    private static AccountRemoteDataSource INSTANCE;


    public static AccountRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AccountRemoteDataSource();
        }
        return INSTANCE;
    }

    private AccountRemoteDataSource() {

    }

    /**
     * The auth value and the form fields both go through unchanged, and the token emitted is
     * whatever the delegate's Observable produces.
     */
    @Override
    public Observable<OAuth2Token> login(String auth, Map<String, String> fields) {
        return UnAuthRetrofitManager.getInstance()
                .mAccountRemoteDataSource
                .login(auth, fields);
    }

    @Override
    public Observable<OAuth2Token> reLogin(Map<String, String> fields) {
        return UnAuthRetrofitManager.getInstance()
                .mAccountRemoteDataSource
                .reLogin(fields);
    }

    @Override
    public Observable<BodyEmpty> requestCaptcha(String phoneNumber) {
        return UnAuthRetrofitManager.getInstance()
                .mAccountRemoteDataSource
                .requestCaptcha(phoneNumber);
    }

    /**
     * The phone number and the code DTO are forwarded as separate arguments; on success a CaptCha
     * is emitted.
     */
    @Override
    public Observable<CaptCha> validationCaptcha(String phoneNumber, ValidationCaptChaDTO chaDTO) {
        return UnAuthRetrofitManager.getInstance()
                .mAccountRemoteDataSource
                .validationCaptcha(phoneNumber, chaDTO);
    }

    @Override
    public Observable<ValidationPhone> validationPhone(String phoneNumber) {
        return UnAuthRetrofitManager.getInstance()
                .mAccountRemoteDataSource
                .validationPhone(phoneNumber);
    }

    @Override
    public Observable<BodyEmpty> register(RegisterDTO registerDTO) {
        return UnAuthRetrofitManager.getInstance()
                .mAccountRemoteDataSource
                .register(registerDTO);
    }

    @Override
    public Observable<BodyEmpty> retrievePassword(String phoneNumber, RetrievePasswordDTO passwordDTO) {
        return UnAuthRetrofitManager.getInstance()
                .mAccountRemoteDataSource
                .retrievePassword(phoneNumber, passwordDTO);
    }

    @Override
    public Observable<OAuth2Token> thirdLogin(ThirdLogin para) {
        return UnAuthRetrofitManager.getInstance()
                .mAccountRemoteDataSource
                .thirdLogin(para);
    }

    /**
     * Any call throws UnsupportedOperationException at once, before an Observable exists, so code
     * that combines sources must get account info elsewhere, such as from AccountSPHelper.
     */
    @Override
    public Observable<AccountInfo> getAccountInfo() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<AccountInfo.AccountInfoResult> saveAccountInfo(AccountInfo info) {
        throw new UnsupportedOperationException();
    }
}
