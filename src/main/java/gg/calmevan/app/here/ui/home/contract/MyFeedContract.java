/*
 * Covers a user's post list: the user's own posts, another user's posts, profile info, follow and
 * unfollow, and like, favourite and refresh actions on single posts. Presenter requests return
 * void, and each answer comes back on a View callback. Follow and unfollow share one succeed/fail
 * pair. Like and favourite actions have success callbacks only.
 */
package gg.calmevan.app.here.ui.home.contract;

import cn.alrelio.app.base.base.BaseModel;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.base.base.BaseView;

import gg.calmevan.app.here.data.dto.AddFavorDTO;
import gg.calmevan.app.here.data.dto.AddLikesDTO;
import gg.calmevan.app.here.data.entity.AddFavor;
import gg.calmevan.app.here.data.entity.AddLike;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.MyFeed;
import gg.calmevan.app.here.data.entity.UserInfo;

/**
 * 主界面key
 *
 */

public interface MyFeedContract {

    /**
     * getMyFeed and getOtherFeed take both cursor-style values (startingId, direction, limit) and
     * page, size and sort. MyFeedPresenter forwards all of them unchanged, so this layer never
     * chooses between the two styles.
     */
    abstract class Presenter extends BasePresenter<MyFeedContract.View, MyFeedContract.Model> {
        /**
         * 获取用户自己的帖子列表
         *
         * @param startingId
         * @param direction
         * @param limit
         * @param feedType
         * @param tagIds
         * @param hotLevel
         */
        public abstract void getMyFeed(String startingId, String direction, long limit, String feedType, String tagIds, long hotLevel, int page, int size, String sort);

        /**
         * 获取别人的帖子列表
         *
         * @param startingId
         * @param direction
         * @param limit
         * @param feedType
         * @param tagIds
         * @param hotLevel
         */
        public abstract void getOtherFeed(String userId, String startingId, String direction, long limit, String feedType, String tagIds, long hotLevel, int page, int size, String sort);

        /**
         * 获取用户信息
         *
         * @param userId
         */
        public abstract void getUserInfo(String userId);

        /**
         * 取消关注
         *
         * @param userId
         */
        public abstract void delFollow(String userId);

        /**
         * 添加关注
         *
         * @param userId
         */
        public abstract void addFollow(String userId);

        /**
         * 刷新单条帖子
         */
        public abstract void flushFeed(String feedId);

        /**
         * 点赞
         */
        public abstract void addLikes(AddLikesDTO feedId);

        /**
         * 取消点赞
         */
        public abstract void delLikes(String feedId);

        /**
         * 收藏
         */
        public abstract void addFavor(AddFavorDTO feedId);

        /**
         * 取消收藏
         */
        public abstract void delFavor(String feedId);

    }

    /**
     * Empty. MyFeedPresenter reads from RepositoryInjection instead of a Model.
     */
    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        void returnUserInfo(UserInfo list);

        void returnUserInfoFail(String msg);

        /**
         * Both feed requests deliver the same MyFeed type but on separate callbacks: returnMyFeed
         * here and returnOtherFeed below.
         */
        void returnMyFeed(MyFeed list);

        void returnMyFeedFail(String msg);

        void returnOtherFeed(MyFeed list);

        void returnOtherFeedFail(String msg);

        /**
         * Shared by addFollow and delFollow. It receives the message from the response body, so
         * this call alone does not say which action succeeded.
         */
        void returnSucceed(String msg);

        /**
         * addFollow and delFollow failures arrive here.
         */
        void returnFail(String msg);
//刷新单条帖子
        void returnflushSucceed(AllEntity list);

        void returnflushFail(String msg);
        //        点赞
        void returnLikesSucceed(AddLike list);

        /**
         * Receives the id that was passed to delLikes, not data from the response.
         */
        void returndelLikesSucceed(String msg);
//        收藏
        void returnAddFavorSucceed(AddFavor list);

        /**
         * Receives the id that was passed to delFavor. There is no fail callback for favourite or
         * like actions.
         */
        void returnDelFavorSucceed(String msg);
    }
}
