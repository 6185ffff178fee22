/*
 * Saving profile changes uses this contract. updateUserInfo sends an UpdateUserInfoDTO, and the
 * View receives a String result on success or a message on failure. No updated profile object
 * comes back, so a screen that shows the profile has to load it again.
 */
package gg.calmevan.app.here.ui.myself.contract;

import cn.alrelio.app.base.base.BaseModel;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.base.base.BaseView;

import gg.calmevan.app.here.data.dto.UpdateUserInfoDTO;

public interface UpdateUserInfoContract {

    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        //修改用户信息
        void returnUpdateUserInfo(String result);

        void returnUpdateUserInfoFail(String msg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //修改用户信息
        public abstract void updateUserInfo(UpdateUserInfoDTO userInfo);
    }

}
