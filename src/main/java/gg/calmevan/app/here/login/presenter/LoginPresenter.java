/*
 * Carries out the login screen's account requests: each public method builds a request, gets the
 * account or user repository from RepositoryInjection, runs the call on the io scheduler and
 * delivers the result on the Android main thread. Successes and HTTP failures are forwarded to the
 * view held in mView. cleanUserInfo differs: it writes an unauthorized account record and, once
 * saved, removes the current user's push alias, telling the view nothing.
 */
package gg.calmevan.app.here.login.presenter;

import android.content.Context;

import cn.alrelio.app.common.utils.AuthorizationBase64;
import cn.alrelio.app.common.utils.ToastUtils;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import gg.calmevan.app.here.app.LoginManager;
import gg.calmevan.app.here.data.base.AccountState;
import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.data.entity.MyUserInfo;
import gg.calmevan.app.here.data.entity.ThirdLogin;
import gg.calmevan.app.here.data.entity.ValidationPhone;
import gg.calmevan.app.here.data.oauth2.OAuth2Body;
import gg.calmevan.app.here.data.oauth2.OAuth2Token;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.login.contract.LoginContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import timber.log.Timber;

public class LoginPresenter extends LoginContract.Presenter {

    @Override
    protected void onStart() {
    }

    @Override
    public void userLogin(String username, String password) {
        // Password-grant body scoped to user_all; transform2Map turns it into the fields sent
        // along with an authorization header that AuthorizationBase64 builds from the same client
        // id and secret.
        OAuth2Body oAuth2Body = new OAuth2Body(username, password, "password", "user_all",
                "YOUR_CLIENT_SECRET", "YOUR_CLIENT_ID");
        RepositoryInjection.provideAccountRepository()
                .login(AuthorizationBase64.getAuthorizationBase64("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"), oAuth2Body.transform2Map())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<OAuth2Token>(this) {
                    @Override
                    public void onSuccess(OAuth2Token oAuth2Token) {
                        // The view gets only the token's toString text, not the token object.
                        mView.loginFinish(oAuth2Token.toString());
                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        // A wrong-credentials toast is shown here, while the raw HTTP error
                        // message still goes to loginFail.
                        ToastUtils.showShort("账号或密码有误");
                        mView.loginFail(httpException.getMessage());

                    }
                });
    }

    @Override
    public void thridLogin(String accessCode, String uid, String vendor) {
        // The vendor's access code, uid and vendor name travel as one ThirdLogin body, and success
        // yields an OAuth2Token just as password login does.
        ThirdLogin bean = new ThirdLogin();
        bean.setAccessCode(accessCode);
        bean.setUid(uid);
        bean.setVendor(vendor);
        RepositoryInjection.provideAccountRepository()
                .thirdLogin(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<OAuth2Token>(this) {
                    @Override
                    public void onSuccess(OAuth2Token oAuth2Token) {
                        mView.thridLoginFinish(oAuth2Token.toString());
                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        // Unlike password login, no toast is shown; only the view is told.
                        mView.thridLoginFail(httpException.getMessage());

                    }
                });
    }

    @Override
    public void validationPhone(String phone) {

        RepositoryInjection.provideAccountRepository()
                .validationPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<ValidationPhone>(this) {
                    @Override
                    public void onSuccess(ValidationPhone validationPhone) {
                        Timber.d(validationPhone.toString());
                        // The whole ValidationPhone entity is passed on, so the view reads the
                        // check's outcome itself.
                        mView.validationPhone(validationPhone);
                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        mView.validationPhoneFail(httpException.getMessage());

                    }
                });
    }

    @Override
    public void cleanUserInfo(Context context) {
        // Overwrites the stored account with an UN_AUTHORIZED record whose other three fields are
        // null.
        RepositoryInjection.provideAccountRepository()
                .saveAccountInfo(new AccountInfo(AccountState.UN_AUTHORIZED, null, null, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ComDisposableObserver<AccountInfo.AccountInfoResult>(this) {
                    @Override
                    public void onSuccess(AccountInfo.AccountInfoResult result) {
                        // The alias is keyed by the user id from LoginManager's cached profile, so
                        // that profile must still be loaded when the save completes; the
                        // callback's result is ignored.
                        PushAgent.getInstance(context).removeAlias(LoginManager.getInstance().getMyUserInfo().getUser().getUserId(), "UMPUSH_AliasType_Here", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean b, String s) {

                            }
                        });
                    }
                });
    }

    @Override
    public void getMyUserInfo() {
        // The profile comes from the user repository rather than the account repository.
        RepositoryInjection.provideUserRepository()
                .getMyUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<MyUserInfo>(this) {
                    @Override
                    public void onSuccess(MyUserInfo myUserInfo) {
                        Timber.d(myUserInfo.toString());

                        mView.returnMyUserInfo(myUserInfo);
                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        mView.returnMyUserInfoFail(httpException.getMessage());
                    }
                });
    }
}
