/*
 * Gives HouseDataSource a local implementation with no storage behind it. The constructor only
 * checks its context and keeps no fields, and the feed, tag, like, favorite, publish, search, edit
 * and comment methods produce no data. All but delFavor throw UnsupportedOperationException
 * directly when invoked, before any Observable exists, so a repository holding this source must
 * send these requests elsewhere. The only state is the lazily created singleton.
 */
package gg.calmevan.app.here.data.source.local;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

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
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Path;

public class HouseLocalDataSource implements HouseDataSource{
    /**
     * Holds the first instance built; every later getInstance call returns it regardless of the
     * context passed.
     */
    private static HouseLocalDataSource INSTANCE;

    private HouseLocalDataSource(@NonNull Context appContext) {
        // The context is checked for null but then discarded, since no helper or field needs it.
        Preconditions.checkNotNull(appContext);

    }

    /**
     * Builds the singleton on the first call; a null context on that first call fails in the
     * constructor's check.
     */
    public static HouseLocalDataSource getInstance(@NonNull Context appContext) {
        if (INSTANCE == null) {
            INSTANCE = new HouseLocalDataSource(appContext);
        }
        return INSTANCE;
    }

    /**
     * Throws for any targetType, including null, since the argument is never read.
     */
    @Override
    public Observable<List<TagEntity>> getTags(String targetType) {
        throw new UnsupportedOperationException();
    }

    /**
     * The feed queries combine cursor-style paging (startingId, direction, limit) with filter
     * arguments (feedType, tagIds, hotLevel); none of them are checked before the throw.
     */
    @Override
    public Observable<List<AllEntity>> getAll(String startingId, String direction, long limit, String feedType, String tagIds, long hotLevel) {
        throw new UnsupportedOperationException();
    }

    /**
     * Takes both cursor paging and page, size and sort paging in one call, as the interface
     * declares; all of it is ignored here.
     */
    @Override
    public Observable<MyFeed> getMyFeed(String startingId, String direction, long limit, String feedType, String tagIds, long hotLevel, int page, int size, String sort) {
        throw new UnsupportedOperationException();
    }

    /**
     * Same arguments as getMyFeed plus a leading userId; it throws before any of them is read.
     */
    @Override
    public Observable<MyFeed> getOtherFeed(String userId, String startingId, String direction, long limit, String feedType, String tagIds, long hotLevel, int page, int size, String sort) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<List<AllEntity>> getFolloweFeed(String startingId, String direction, long limit, String feedType, String tagIds, long hotLevel) {
        throw new UnsupportedOperationException();
    }

    /**
     * Like and favorite writes throw immediately, so this source never keeps a local record of a
     * like or favorite.
     */
    @Override
    public Observable<AddLike> addLikes(AddLikesDTO dto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<BodyEmpty> delLikes(String likeId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<AddFavor> addFavor(AddFavorDTO addFavorDTO) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<BodyEmpty> delFavor(String favoriteId) {
        return null;
    }

    @Override
    public Observable<AllEntity> flushFeed(String feedId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<List<BannerList>> banner() {
        throw new UnsupportedOperationException();
    }

    /**
     * Overload of getTags keyed by the TargetType enum and returning a map of tag lists; it throws
     * just like the String version.
     */
    @Override
    public Observable<Map<String, List<TagEntity>>> getTags(TagEntity.TargetType targetType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<BodyEmpty> delFeed(String feedId) {
        throw new UnsupportedOperationException();
    }

    /**
     * Each publish call has a matching search by feedId, and neither side is served locally.
     */
    @Override
    public Observable<BodyEmpty> publishTopic(PublishTopicDTO dto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<TopicEntity> searchTopic(String feedId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<BodyEmpty> publishImage(PublishImageDTO dto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<ImageEntity> searchImage(String feedId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<BodyEmpty> publishHouse(PublishHouseDTO dto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<HouseEntity> searchHouse(String feedId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<BodyEmpty> editHouse(String feedId, PublishHouseDTO dto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<BodyEmpty> writeComment(WriteCommentDTO dto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<BodyEmpty> writeDiscussion(@Path("feedId") String feedId, WriteDiscussionDTO dto) {
        throw new UnsupportedOperationException();
    }

    /**
     * The comment and discussion lists use page, size and sort paging wrapped in
     * BasePageContainer; all three list methods throw.
     */
    @Override
    public Observable<BasePageContainer<DiscussionEntity>> getDiscussionList(String feedId, int page, int size, String sort) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<BasePageContainer<CommentEntity>> getCommentList(String feedId, int page, int size, String sort) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<BasePageContainer<CommentDiscussionEntity>> getDiscussionCommentList(String discussionId, int page, int size, String sort) {
        throw new UnsupportedOperationException();
    }
}
