/*
 * Loads tags by type. getTag answers with returnTag, carrying the list, or with returnTagFail,
 * carrying the HTTP error message. Model adds nothing to BaseModel.
 */
package gg.calmevan.app.here.ui.home.contract;

import cn.alrelio.app.base.base.BaseModel;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.base.base.BaseView;

import gg.calmevan.app.here.ui.home.bean.DecorateStrategyTag;

import java.util.List;

/**
 * 结构界面key
 *
 */

public interface TagContract {

    abstract class Presenter extends BasePresenter<TagContract.View, TagContract.Model> {
        /**
         * 获取装修攻略tag
         * @param type
         */
        public abstract void getTag(String type);

    }

    interface Model extends BaseModel {
    }


    interface View extends BaseView {

        /**
         * Gets the list exactly as the repository returned it. No ordering is applied on the way.
         */
        void returnTag(List<DecorateStrategyTag> list);

        void returnTagFail(String msg);
    }
}
