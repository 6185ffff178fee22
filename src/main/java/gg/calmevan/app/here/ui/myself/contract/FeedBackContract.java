/*
 * Sending feedback uses this contract. The presenter's feedBack takes a FeedBackDTO, and the View
 * gets either a String result through returnfeedBack or a message through returnfeedBackFail.
 */
package gg.calmevan.app.here.ui.myself.contract;

import cn.alrelio.app.base.base.BaseModel;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.base.base.BaseView;

import gg.calmevan.app.here.data.dto.FeedBackDTO;

public interface FeedBackContract {

    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        void returnfeedBack(String result);

        void returnfeedBackFail(String msg);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //反馈建议
        public abstract void feedBack(FeedBackDTO feedBack);
    }

}
