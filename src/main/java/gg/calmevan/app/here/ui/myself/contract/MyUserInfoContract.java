/*
 * A profile fetch with no arguments uses this contract and returns a MyUserInfo. Unlike
 * UserInfoContract's getUserInfo, it takes no userId. The View gets the result or a failure
 * message.
 */
package gg.calmevan.app.here.ui.myself.contract;

import cn.alrelio.app.base.base.BaseModel;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.base.base.BaseView;

import gg.calmevan.app.here.data.entity.MyUserInfo;

public interface MyUserInfoContract {

    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        void returnMyUserInfo(MyUserInfo result);

        void returnMyUserInfoFail(String msg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //获取用户信息
        public abstract void getMyUserInfo();
    }

}
