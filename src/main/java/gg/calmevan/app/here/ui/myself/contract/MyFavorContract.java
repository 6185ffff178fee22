/*
 * A user's favored topics and the topic feed they belong to use this contract. The presenter can
 * fetch the favor list, add or delete a favor, fetch a page of topics, refresh one topic by id,
 * and add or remove a like. Each action reports through its own View callback. Adds return the
 * created AddFavor or AddLike, deletes return a String result, a topic fetch yields a list of
 * AllEntity, and a refresh yields a single AllEntity.
 */
package gg.calmevan.app.here.ui.myself.contract;

import cn.alrelio.app.base.base.BaseModel;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.base.base.BaseView;

import gg.calmevan.app.here.data.dto.AddFavorDTO;
import gg.calmevan.app.here.data.dto.AddLikesDTO;
import gg.calmevan.app.here.data.entity.AddFavor;
import gg.calmevan.app.here.data.entity.AddLike;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.MyFavor;

import java.util.List;

public interface MyFavorContract {

    interface Model extends BaseModel {
    }

    /**
     * Topic fetch, refresh and both like calls each have a paired fail callback. The favor list,
     * add favor and delete favor have only a success callback, so the View gets no per-call error
     * for them.
     */
    interface View extends BaseView {
        //获取我的收藏话题
        void returnFavorList(MyFavor myFavor);

        //添加收藏话题
        void returnAddFavorSucceed(AddFavor addFavor);

        //删除收藏话题
        void returnDelFavorSucceed(String addFavor);

        //获取同城与热门的Topic
        void returnTopicList(List<AllEntity> allEntities);

        /**
         * Receives the message when the getTopic page cannot be delivered; a successful fetch goes
         * to returnTopicList as a whole list instead.
         */
        void returnTopicListFail(String msg);

        //刷新话题的方法
        void returnflushSucceed(AllEntity allEntity);

        void returnflushFail(String msg);

        //点赞
        void returnLikesSucceed(AddLike addLike);

        void returnLikesFail(String msg);

        //取消点赞
        void returndelLikesSucceed(String result);

        void returndelLikesFail(String msg);
    }

    /**
     * Paging types differ: getFavorList takes int page and size, while getTopic takes getAll's
     * startingId, direction, long limit, feedType, tagIds and long hotLevel.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        //获取我的收藏话题
        public abstract void getFavorList(String userId, int page, int size, String filter);

        //添加收藏话题
        public abstract void addFavor(AddFavorDTO addFavor);

        //删除收藏话题
        public abstract void delFavor(String Id);

        //获取同城与热门的Topic
        public abstract void getTopic(String startingId, String direction, long limit, String feedType, String tagIds, long hotLevel);

        //刷新话题的方法
        public abstract void flushFeed(String Id);

        //添加点赞
        public abstract void addLikes(AddLikesDTO addLike);

        //删除赞
        public abstract void delLikes(String Id);

    }

}
