/*
 * The current user's message list uses this contract, paged by offset and limit with a keyword
 * filter. The View gets either a MyMessages page or a failure message. AboutMeFragment passes its
 * zero-based page counter as the offset, with a limit of 15.
 */
package gg.calmevan.app.here.ui.myself.contract;

import cn.alrelio.app.base.base.BaseModel;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.base.base.BaseView;

import gg.calmevan.app.here.data.entity.MyMessages;

public interface MyMessagesContract {

    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        //获取我的信息
        void returnMyMessagesList(MyMessages result);

        void returnMyMessagesListFail(String msg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //获取我的信息列表
        public abstract void getMyMessagesList(int offset, int limit, String keyword);
    }
}
