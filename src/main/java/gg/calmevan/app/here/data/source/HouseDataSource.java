/*
 * Retrofit contract for the home feed and its posts: timelines, banners, tags, comment and
 * discussion lists, detail lookups for layouts, topics and pictures, plus likes, favorites,
 * publishing, deletion and layout editing. All four timeline calls share cursor parameters
 * (startingId, direction, limit) and filters (feedType, tagIds, hotLevel). The personal and
 * other-user timelines also take page, size and sort, while the comment and discussion lists take
 * only page, size and sort and return a BasePageContainer. Write calls return BodyEmpty, except
 * likes and favorites, which return AddLike or AddFavor.
 */
package gg.calmevan.app.here.data.source;

import gg.calmevan.app.here.data.dto.AddFavorDTO;
import gg.calmevan.app.here.data.dto.AddLikesDTO;
import gg.calmevan.app.here.data.dto.comment.WriteCommentDTO;
import gg.calmevan.app.here.data.dto.comment.WriteDiscussionDTO;
import gg.calmevan.app.here.data.dto.publish.PublishHouseDTO;
import gg.calmevan.app.here.data.dto.publish.PublishImageDTO;
import gg.calmevan.app.here.data.dto.publish.PublishTopicDTO;
import gg.calmevan.app.here.data.entity.AddFavor;
import gg.calmevan.app.here.data.entity.AddLike;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.BannerList;
import gg.calmevan.app.here.data.entity.MyFeed;
import gg.calmevan.app.here.data.entity.base.BasePageContainer;
import gg.calmevan.app.here.data.entity.comment.CommentDiscussionEntity;
import gg.calmevan.app.here.data.entity.comment.CommentEntity;
import gg.calmevan.app.here.data.entity.comment.DiscussionEntity;
import gg.calmevan.app.here.data.entity.publish.HouseEntity;
import gg.calmevan.app.here.data.entity.publish.ImageEntity;
import gg.calmevan.app.here.data.entity.publish.TagEntity;
import gg.calmevan.app.here.data.entity.publish.TopicEntity;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The grouped getTags(TagEntity.TargetType) overload has no HTTP annotation and is left to
 * implementations, unlike the String overload sent to feed/tags. Because limit and hotLevel are
 * primitive longs, they are always sent, while String filters such as tagIds are left out of the
 * query when null. Path values such as feedId are URL-encoded into the path, and writeDiscussion
 * sends a path feedId together with a request body.
 */
public interface HouseDataSource {

    /** ----------------------------------- 首页 get ---------------------------------------- */
    /**
     *  获取所有信息流
     * */
    @GET("timeline")
    Observable<List<AllEntity>> getAll(@Query("startingId") String startingId,
                                       @Query("direction") String direction,
                                       @Query("limit") long limit,
                                       @Query("feedType") String feedType,
                                       @Query("tagIds") String tagIds,
                                       @Query("hotLevel") long hotLevel);

    /**
     *  获取已关注信息流
     * */
    @GET("following/timeline")
    Observable<List<AllEntity>> getFolloweFeed(@Query("startingId") String startingId,
                                               @Query("direction") String direction,
                                               @Query("limit") long limit,
                                               @Query("feedType") String feedType,
                                               @Query("tagIds") String tagIds,
                                               @Query("hotLevel") long hotLevel);

    /**
     *  获取首页轮播图链接
     * */
    @GET("banners")
    Observable<List<BannerList>> banner();

    /**
     *  刷新任意固定信息流
     * */
    @GET("feeds/{feedId}")
    Observable<AllEntity> flushFeed(@Path("feedId") String feedId);

    /**
     * 根据类型返回标签
     * */
    @GET("feed/tags")
    Observable<List<TagEntity>> getTags(@Query("targetType") String targetType);

    /**
     * 获取标签,按分组返回
     * */
    Observable<Map<String, List<TagEntity>>> getTags(TagEntity.TargetType target);

    /** ----------------------------------- 其他页面 get ---------------------------------------- */
    /**
     *  获取我的信息流
     * */
    @GET("user/timeline")
    Observable<MyFeed> getMyFeed(@Query("startingId") String startingId,
                                 @Query("direction") String direction,
                                 @Query("limit") long limit,
                                 @Query("feedType") String feedType,
                                 @Query("tagIds") String tagIds,
                                 @Query("hotLevel") long hotLevel,
                                 @Query("page") int page,
                                 @Query("size") int size,
                                 @Query("sort") String sort);

    /**
     *  其他人头部信息
     * */
    @GET("users/{userId}/timeline")
    Observable<MyFeed> getOtherFeed(@Path("userId") String userId,
                                    @Query("startingId") String startingId,
                                    @Query("direction") String direction,
                                    @Query("limit") long limit,
                                    @Query("feedType") String feedType,
                                    @Query("tagIds") String tagIds,
                                    @Query("hotLevel") long hotLevel,
                                    @Query("page") int page,
                                    @Query("size") int size,
                                    @Query("sort") String sort);

    /** 拉取讨论列表 */
    @GET("house/topics/{feedId}/discussions")
    Observable<BasePageContainer<DiscussionEntity>> getDiscussionList(
            @Path("feedId") String feedId,
            @Query("page") int page,
            @Query("size") int size,
            @Query("sort") String sort);

    /**
     *  获取对应url的评论列表
     * */
    @GET("feeds/{feedId}/comments")
    Observable<BasePageContainer<CommentEntity>> getCommentList(
            @Path("feedId") String feedId,
            @Query("page") int page,
            @Query("size") int size,
            @Query("sort") String sort);

    /**
     *  拉取讨论的评论列表
     * */
    @GET("discussions/{discussionId}/comments")
    Observable<BasePageContainer<CommentDiscussionEntity>> getDiscussionCommentList(
            @Path("discussionId") String discussionId,
            @Query("page") int page,
            @Query("size") int size,
            @Query("sort") String sort);


    /**
     *  查询户型信息
     * */
    @GET("house/layouts/{feedId}")
    Observable<HouseEntity> searchHouse(
            @Path("feedId") String feedId);

    /**
     *  查询一篇话题
     * */
    @GET("house/topics/{feedId}")
    Observable<TopicEntity> searchTopic(
            @Path("feedId") String feedId);

    /**
     *  查询图片
     * */
    @GET("house/pictures/{feedId}")
    Observable<ImageEntity> searchImage(
            @Path("feedId") String feedId);


    /** ----------------------------------- 首页 post ---------------------------------------- */

    /**
     *  我的喜欢
     * */
    @POST("user/likes")
    Observable<AddLike> addLikes(@Body AddLikesDTO addLikesDTO);

    /**
     *  我的收藏
     * */
    @POST("user/favorites")
    Observable<AddFavor> addFavor(@Body AddFavorDTO addFavor);

    /**
     * 发布户型图
     * */
    @POST("house/layouts")
    Observable<BodyEmpty> publishHouse(@Body PublishHouseDTO houseDTO);

    /**
     * 发布户图片
     * */
    @POST("house/pictures")
    Observable<BodyEmpty> publishImage(@Body PublishImageDTO imageDTO);

    /**
     * 发布话题
     * */
    @POST("house/topics")
    Observable<BodyEmpty> publishTopic(@Body PublishTopicDTO topicDTO);

    /**
     * 发布评论
     * */
    @POST("comments")
    Observable<BodyEmpty> writeComment(@Body WriteCommentDTO commentDTO);

    /**
     * 发布问题讨论
     * */
    @POST("house/topics/{feedId}/discussions")
    Observable<BodyEmpty> writeDiscussion(@Path("feedId") String feedId,
                                          @Body WriteDiscussionDTO discussionDTO);





    /** ----------------------------------- 首页 delete ---------------------------------------- */
    /**
     *  删除点赞上的条目
     * */
    @DELETE("user/likes/{likeId}")
    Observable<BodyEmpty> delLikes(@Path("likeId") String likeId);

    /**
     *  删除收藏上的条目
     * */
    @DELETE("user/favorites/{favoriteId}")
    Observable<BodyEmpty> delFavor(@Path("favoriteId") String favoriteId);

    /**
     *  删除feed
     * */
    @DELETE("feeds/{feedId}")
    Observable<BodyEmpty> delFeed(@Path("feedId") String feedId);

    /**
     * 更新户型图
     * */
    @PATCH("house/layouts/{feedId}")
    Observable<BodyEmpty> editHouse(@Path("feedId") String feedId,
                                     @Body PublishHouseDTO houseDTO);
}
