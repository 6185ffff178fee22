/*
 * Binds the feed-list screen to its presenter. Presenter declares the requests, View declares the
 * callbacks that each request ends in, and Model adds nothing to BaseModel. Every request returns
 * void, so its answer arrives later through View. The list, banner and refresh requests each have
 * a success and a fail callback. Like, favourite and favourite-list requests have only a success
 * callback.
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
import gg.calmevan.app.here.data.entity.BannerList;
import gg.calmevan.app.here.data.entity.MyFavor;

import java.util.List;

/**
 * 主界面key
 *
 */

public interface AllContract {

    /**
     * Callers get no return value from these methods. They learn the result only when the
     * implementation calls the matching View method.
     */
    abstract class Presenter extends BasePresenter<AllContract.View,AllContract.Model>{
        /**
         * 获取发现页面列表
         * @param startingId
         * @param direction
         * @param limit
         * @param feedType
         * @param tagIds
         * @param hotLevel
         */
        public abstract void getAll(String startingId, String direction, long limit, String feedType, String tagIds, long hotLevel);
        /**
         * 获取关注列表
         * @param startingId
         * @param direction
         * @param limit
         * @param feedType
         * @param tagIds
         * @param hotLevel
         */
        public abstract void getFolloweFeed(String startingId, String direction, long limit, String feedType, String tagIds, long hotLevel);
        /**
         * 获取banner
         */
        public abstract void banner();
        /**
         * 刷新单条帖子
         */
        public abstract void flushFeed(String feedId);
        /**
         *点赞
         */
        public abstract void addLikes(AddLikesDTO feedId);
        /**
         *取消点赞
         */
        public abstract void delLikes(String feedId);
        /**
         *收藏
         */
        public abstract void addFavor(AddFavorDTO feedId);
        /**
         *取消收藏
         */
        public abstract void delFavor(String feedId);
        /**
         * 获取收藏列表
         */
        public abstract void getFavorList(String targetFeedType, int page,int size,String sort);
    }
    /**
     * Empty. AllPresenter gets its data from RepositoryInjection rather than from a Model.
     */
    interface Model extends BaseModel {
    }
    interface  View extends BaseView {
        void returnAll(List<AllEntity> list);
        void returnAllFail(String msg);
        /**
         * Carries no data. AllPresenter calls it from getAll when direction is ConstantPage.NEXT
         * or empty. It does so right after subscribing, whatever the request's outcome.
         */
        void returnPushMessagesList();
        void returnFollowFeed(List<AllEntity> list);
        void returnFollowFeedFail(String msg);
        void returnBanner(List<BannerList> list);
        void returnBannerFail(String msg);
        /**
         * Receives the single entity refreshed by flushFeed, not a list.
         */
        void returnflushSucceed(AllEntity list);
        void returnflushFail(String msg);
        void returnLikesSucceed(AddLike list);
        /**
         * AllPresenter passes back the id given to delLikes, not anything read from the response.
         */
        void returndelLikesSucceed(String msg);
        void returnAddFavorSucceed(AddFavor list);
        /**
         * Like returndelLikesSucceed, this receives the id that was passed to delFavor.
         */
        void returnDelFavorSucceed(String msg);
        /**
         * getFavorList has no fail callback. AllPresenter drops HTTP errors for that request, so
         * the view gets no answer on failure.
         */
        void returnFavorList(MyFavor list);
    }
}
