/*
 * Loads one page of content for a tag. getTagContent answers either with returnTagContent,
 * carrying the whole page object, or with returnTagContentFail, carrying the HTTP error message.
 */
package gg.calmevan.app.here.ui.home.contract;

import cn.alrelio.app.base.base.BaseModel;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.base.base.BaseView;

import gg.calmevan.app.here.ui.home.bean.DecorateStrategyTagContent;

/**
 * 结构界面key
 *
 */

public interface DecorateStrategyContract {

    /**
     * The page argument is a String. DecorateStrategyPresenter fixes the page size itself, so
     * callers choose only the page.
     */
    abstract class Presenter extends BasePresenter<DecorateStrategyContract.View, DecorateStrategyContract.Model> {
        /**
         * 获取装修攻略tag 内容
         * @param articleType
         * @param articleTagId
         * @param page
         */
        public abstract void getTagContent(String articleType, String articleTagId, String page);

    }

    interface Model extends BaseModel {


    }


    interface View extends BaseView {

        void returnTagContent(DecorateStrategyTagContent list);

        void returnTagContentFail(String msg);
    }
}
