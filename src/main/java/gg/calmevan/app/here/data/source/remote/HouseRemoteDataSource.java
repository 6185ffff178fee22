/*
 * Handles the feed and house calls by forwarding each one to the mHouseRemoteDataSource object
 * held by RetrofitManager. These cover tags, feed listing and deletion, likes, favorites, banners,
 * publishing and reading topics, images and houses, and comments and discussions. One lazily
 * created instance is shared through getInstance. No method changes its arguments or results; each
 * returns the delegate's Observable unchanged, so paging, sorting and error behavior are decided
 * there. The one method not forwarded is the tag lookup keyed by TargetType, which throws.
 */
package gg.calmevan.app.here.data.source.remote;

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
import gg.calmevan.app.here.data.source.HouseDataSource;
import gg.calmevan.app.here.data.source.remote.retrofit.RetrofitManager;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Path;

/**
 * 描述: 房屋及动态信息remote DataSource
 */

public class HouseRemoteDataSource implements HouseDataSource {

    /**
     * Built on the first getInstance call and reused afterwards; the constructor is private.
     */
    private static HouseRemoteDataSource INSTANCE;

    private HouseRemoteDataSource() {

    }

    public static HouseRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HouseRemoteDataSource();
        }
        return INSTANCE;
    }

    /**
     * The target type is sent as a plain string, and the tag list comes back flat.
     */
    @Override
    public Observable<List<TagEntity>> getTags(String targetType) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .getTags(targetType);
    }

    /**
     * The overload that takes a TargetType and yields tag lists keyed by string is not served
     * here; any call throws UnsupportedOperationException at once.
     */
    @Override
    public Observable<Map<String, List<TagEntity>>> getTags(TagEntity.TargetType targetType) {
        throw new UnsupportedOperationException();
    }

    /**
     * Deletes by feed id and emits only BodyEmpty.
     */
    @Override
    public Observable<BodyEmpty> delFeed(String feedId) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .delFeed(feedId);
    }

    @Override
    public Observable<BodyEmpty> publishTopic(PublishTopicDTO dto) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .publishTopic(dto);
    }

    @Override
    public Observable<TopicEntity> searchTopic(String feedId) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .searchTopic(feedId);
    }

    /**
     * All six listing parameters are forwarded unchanged: starting id, direction and limit, plus
     * feed type, tag ids and hot level. The tag ids travel as a single string.
     */
    @Override
    public Observable<List<AllEntity>> getAll(String startingId, String direction, long limit,
                                              String feedType, String tagIds, long hotLevel) {

        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .getAll(startingId, direction, limit, feedType, tagIds, hotLevel);

    }

    /**
     * Takes the same cursor-style parameters as getAll together with page, size and sort, forwards
     * all nine unchanged, and yields a MyFeed rather than a list.
     */
    @Override
    public Observable<MyFeed> getMyFeed(String startingId, String direction, long limit,
                                        String feedType, String tagIds, long hotLevel,
                                        int page, int size, String sort) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .getMyFeed(startingId, direction, limit, feedType, tagIds, hotLevel, page, size, sort);
    }

    /**
     * Same as getMyFeed with the other user's id added in front; the argument order must match the
     * delegate's.
     */
    @Override
    public Observable<MyFeed> getOtherFeed(String userId, String startingId, String direction, long limit,
                                           String feedType, String tagIds, long hotLevel,
                                           int page, int size, String sort) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .getOtherFeed(userId, startingId, direction, limit, feedType, tagIds, hotLevel, page, size, sort);
    }

    /**
     * Takes the same parameters as getAll and returns a plain list.
     */
    @Override
    public Observable<List<AllEntity>> getFolloweFeed(String startingId, String direction, long limit,
                                                      String feedType, String tagIds, long hotLevel) {

        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .getFolloweFeed(startingId, direction, limit, feedType, tagIds, hotLevel);

    }

    /**
     * Adding a like emits an AddLike, but removal takes a like id rather than a feed id, so
     * callers need that like's id.
     */
    @Override
    public Observable<AddLike> addLikes(AddLikesDTO dto) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .addLikes(dto);
    }

    @Override
    public Observable<BodyEmpty> delLikes(String likeId) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .delLikes(likeId);
    }

    /**
     * Favorites follow the same pattern: add with a DTO, remove by favorite id.
     */
    @Override
    public Observable<AddFavor> addFavor(AddFavorDTO addFavorDTO) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .addFavor(addFavorDTO);
    }

    @Override
    public Observable<BodyEmpty> delFavor(String favoriteId) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .delFavor(favoriteId);
    }

    /**
     * Fetches one feed by id as a single AllEntity.
     */
    @Override
    public Observable<AllEntity> flushFeed(String feedId) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .flushFeed(feedId);
    }

    /**
     * Takes no arguments and emits the banner lists.
     */
    @Override
    public Observable<List<BannerList>> banner() {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .banner();
    }

    /**
     * Publishing emits only BodyEmpty; the image content is read through searchImage by feed id.
     */
    @Override
    public Observable<BodyEmpty> publishImage(PublishImageDTO dto) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .publishImage(dto);
    }

    @Override
    public Observable<ImageEntity> searchImage(String feedId) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .searchImage(feedId);
    }

    @Override
    public Observable<BodyEmpty> publishHouse(PublishHouseDTO dto) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .publishHouse(dto);
    }

    @Override
    public Observable<HouseEntity> searchHouse(String feedId) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .searchHouse(feedId);
    }

    /**
     * Editing reuses the publish DTO and adds the feed id of the house to change.
     */
    @Override
    public Observable<BodyEmpty> editHouse(String feedId, PublishHouseDTO dto) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .editHouse(feedId, dto);
    }

    /**
     * A comment is written from the DTO alone, whereas a discussion also takes the feed id.
     */
    @Override
    public Observable<BodyEmpty> writeComment(WriteCommentDTO dto) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .writeComment(dto);
    }

    @Override
    public Observable<BodyEmpty> writeDiscussion(@Path("feedId") String feedId, WriteDiscussionDTO dto) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .writeDiscussion(feedId, dto);
    }

    /**
     * Paged lists: discussions and comments are keyed by feed id, while discussion comments are
     * keyed by discussion id. Page, size and sort pass through unchanged.
     */
    @Override
    public Observable<BasePageContainer<DiscussionEntity>> getDiscussionList(String feedId, int page, int size, String sort) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .getDiscussionList(feedId, page, size, sort);
    }

    @Override
    public Observable<BasePageContainer<CommentEntity>> getCommentList(String feedId, int page, int size, String sort) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .getCommentList(feedId, page, size, sort);
    }

    @Override
    public Observable<BasePageContainer<CommentDiscussionEntity>> getDiscussionCommentList(String discussionId, int page, int size, String sort) {
        return RetrofitManager.getInstance()
                .mHouseRemoteDataSource
                .getDiscussionCommentList(discussionId, page, size, sort);
    }
}
