/*
 * System notifications use this contract, paged by page and size with a filter. The View gets
 * either a SystemMessages page or a failure message. SystemNotificationFragment calls it with a
 * page counter starting at zero, a size of 15 and a null filter.
 */
package gg.calmevan.app.here.ui.myself.contract;

import cn.alrelio.app.base.base.BaseModel;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.base.base.BaseView;

import gg.calmevan.app.here.data.entity.SystemMessages;

public interface SystemMessagesContract {

    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        //获取系统通知
        void returnSystemMessagesList(SystemMessages result);

        void returnSystemMessagesListFail(String msg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //获取系统通知列表
        public abstract void getSystemMessagesList(int page, int size, String filter);
    }
}
