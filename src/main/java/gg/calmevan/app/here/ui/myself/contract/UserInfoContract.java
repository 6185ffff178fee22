/*
 * A user profile page uses this contract. getUserInfo loads a UserInfo by userId, and addFollow
 * and delFollow take the id of the user to follow or unfollow. Only the profile load has its own
 * success and failure pair. returnSucceed and returnFail are general hooks that are not tied to
 * any single call.
 */
package gg.calmevan.app.here.ui.myself.contract;

import cn.alrelio.app.base.base.BaseModel;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.base.base.BaseView;

import gg.calmevan.app.here.data.entity.UserInfo;

public interface UserInfoContract {

    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        //获取用户信息
        void returnUserInfo(UserInfo result);

        void returnUserInfoFail(String msg);

        //全局错误信息
        void returnFail(String msg);

        //成功通知类
        void returnSucceed(String msg);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        //获取用户信息
        public abstract void getUserInfo(String userId);
        //添加关注
        public abstract void addFollow(String followId);
        //取消关注
        public abstract void delFollow(String followId);




    }

}
