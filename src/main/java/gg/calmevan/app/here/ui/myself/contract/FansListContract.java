/*
 * The follower and following lists use this presenter–view contract. The presenter has four
 * fetches, each paged by offset and limit and filtered by keyword: two read the current user's own
 * lists, and two take a userId and read another user's lists. Every fetch has its own success and
 * failure callback on View. Followers and following both come back as a FansList, so one list
 * screen can show either.
 */
package gg.calmevan.app.here.ui.myself.contract;

import cn.alrelio.app.base.base.BaseModel;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.base.base.BaseView;

import gg.calmevan.app.here.data.entity.FansList;

public interface FansListContract {

    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        //获取我的粉丝
        void returnFansList(FansList result);

        void returnFansListFail(String msg);

        //获取我关注的人
        void returnFollowList(FansList result);

        void returnFollowListFail(String msg);

        //获取他人的粉丝
        void returnUserFansList(FansList result);

        void returnUserFansListFail(String msg);

        //获取他人关注的人
        void returnUserFollowList(FansList result);

        void returnUserFollowListFail(String msg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //获取我的粉丝列表
        public abstract void getFansList(int offset, int limit, String keyword);

        //获取我关注的人列表
        public abstract void getFollowList(int offset, int limit, String keyword);

        //获取他人的粉丝列表
        public abstract void getUserFansList(String userId, int offset, int limit, String keyword);

        //获取他人关注的人列表
        public abstract void getUserFollowList(String userId, int offset, int limit, String keyword);
    }
}
