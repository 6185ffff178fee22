/*
 * Declares the view, model and presenter roles for the login screen: a presenter subclass starts
 * password login, third-party login, phone checks, account clearing and profile loading, and
 * reports each outcome back through the matching success or failure callback on the view. The
 * model role adds nothing beyond BaseModel.
 */
package gg.calmevan.app.here.login.contract;

import android.content.Context;

import cn.alrelio.app.base.base.BaseModel;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.base.base.BaseView;

import gg.calmevan.app.here.data.entity.MyUserInfo;
import gg.calmevan.app.here.data.entity.ValidationPhone;

public interface LoginContract {

    interface View extends BaseView {
        void loginFinish(String message);

        void loginFail(String message);

        void thridLoginFinish(String message);

        void thridLoginFail(String message);

        /**
         * Receives the parsed reply of a phone check as a whole entity; failures arrive through
         * validationPhoneFail instead.
         */
        void validationPhone(ValidationPhone querySingleData);

        void validationPhoneFail(String message);

        void returnMyUserInfo(MyUserInfo myUserInfo);

        void returnMyUserInfoFail(String message);
    }

    interface Model extends BaseModel {
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void userLogin(String username, String password);

        public abstract void thridLogin(String accessToken, String uid, String vendor);

        public abstract void validationPhone(String phone);

        public abstract void cleanUserInfo(Context context);

        public abstract void getMyUserInfo();
    }
}
