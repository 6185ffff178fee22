/*
 * Gives callers one object for house feeds, tags, likes, favorites, publishing and comments. It
 * implements HouseDataSource by forwarding each call to a remote HouseDataSource and returning
 * that source's Observable untouched. Only the two getTags overloads add logic. The String
 * overload checks that the name is one of three tag target types. The enum overload regroups the
 * flat tag list into a map keyed by category. One instance is shared through getInstance, and the
 * two sources it receives stay fixed for the life of that instance.
 */
package gg.calmevan.app.here.data.source;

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
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.observables.GroupedObservable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Path;

public class HouseRepository implements HouseDataSource {
    /**
     * Created by the first getInstance call and then reused; nothing in this class resets it.
     */
    private static HouseRepository INSTANCE = null;
    @NonNull
    private final HouseDataSource mHouseRemoteDataSource;
    @NonNull
    private final HouseDataSource mHouseLocalDataSource;

    /**
     * Private, so instances come only from getInstance. Preconditions.checkNotNull throws
     * NullPointerException if either source is null, so a repository with a missing source is
     * never built.
     */
    private HouseRepository(@NonNull HouseDataSource houseRemoteDataSource,
                            @NonNull HouseDataSource houseLocalDataSource) {
        mHouseRemoteDataSource = Preconditions.checkNotNull(houseRemoteDataSource);
        mHouseLocalDataSource = Preconditions.checkNotNull(houseLocalDataSource);
    }

    /**
     * Only the first call's arguments matter: once INSTANCE is set, later calls return it and
     * ignore the sources passed in, even if they differ.
     */
    public static HouseRepository getInstance(@NonNull HouseDataSource houseRemoteDataSource,
                                              @NonNull HouseDataSource houseLocalDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new HouseRepository(houseRemoteDataSource, houseLocalDataSource);
        }
        return INSTANCE;
    }

    @Override
    public Observable<List<TagEntity>> getTags(String targetType) {
        // Accepts only the exact enum names HOUSE_LAYOUT, HOUSE_PICTURE or HOUSE_TOPIC. Anything
        // else, including null or another case such as "house_layout", throws
        // IllegalArgumentException at call time, before any Observable is built, with %s replaced
        // by the given value.
        Preconditions.checkArgument(TagEntity.TargetType.HOUSE_LAYOUT.name().equals(targetType)
                        || TagEntity.TargetType.HOUSE_PICTURE.name().equals(targetType)
                        || TagEntity.TargetType.HOUSE_TOPIC.name().equals(targetType),
                "targetType(%s) must be " + "TagEntity.TargetType.XX.name();", targetType);

        return mHouseRemoteDataSource.getTags(targetType);
    }

    /**
     * Returns one map from category to the tags in that category, built from a single remote
     * getTags call with targetType.name(). A null targetType throws NullPointerException at call
     * time. The map is emitted once and the Observable then completes; a remote error passes
     * straight through.
     */
    @Override
    public Observable<Map<String, List<TagEntity>>> getTags(TagEntity.TargetType targetType) {
        // Splits the remote list into single tags and buckets them by getCategory, one
        // GroupedObservable per distinct category.
        Observable<GroupedObservable<String, TagEntity>> groupBy =
                mHouseRemoteDataSource
                        .getTags(targetType.name())
                        .flatMap(new Function<List<TagEntity>, ObservableSource<TagEntity>>() {
                            @Override
                            public ObservableSource<TagEntity> apply(List<TagEntity> tagEntities)
                                    throws Exception {
                                // Emits the tags one by one in list order; an empty list emits
                                // nothing, which later yields an empty map.
                                return Observable.fromArray(
                                        tagEntities.toArray(new TagEntity[tagEntities.size()]));
                            }
                        })
                        .groupBy(new Function<TagEntity, String>() {
                            @Override
                            public String apply(TagEntity tagEntities) throws Exception {
                                return tagEntities.getCategory();
                            }
                        });

        // concat drains the groups one after another, so toList collects every tag with
        // same-category tags next to each other; for tags A(x), B(y), C(x) the collected list is
        // A, C, B.
        Observable<Map<String, List<TagEntity>>> result =
                Observable.concat(groupBy).toList().toObservable()
                        .flatMap(new Function<List<TagEntity>,
                                ObservableSource<Map<String, List<TagEntity>>>>() {
                            @Override
                            public ObservableSource<Map<String, List<TagEntity>>>
                            apply(final List<TagEntity> tagEntities)
                                    throws Exception {
                                return Observable.create(
                                        new ObservableOnSubscribe<Map<String, List<TagEntity>>>() {
                                            @Override
                                            public void subscribe(
                                                    ObservableEmitter<Map<String,
                                                            List<TagEntity>>> e) throws Exception {
                                                // LinkedHashMap keeps categories in the order they
                                                // first appear in the collected list, so the example
                                                // above gives {x=[A, C], y=[B]} with x before y.
                                                Map<String, List<TagEntity>> result =
                                                        new LinkedHashMap<>();
                                                for (TagEntity entity : tagEntities) {
                                                    // The first tag of a category creates its list and
                                                    // later tags of that category append to it, so no
                                                    // key ever maps to an empty list.
                                                    if (result.get(entity.getCategory()) == null) {
                                                        result.put(entity.getCategory(),
                                                                new ArrayList<>());
                                                    }
                                                    result.get(entity.getCategory()).add(entity);
                                                }
                                                // Each subscription builds a fresh map from the
                                                // collected list, emits it once and completes; an
                                                // empty collected list emits an empty map rather
                                                // than nothing.
                                                e.onNext(result);
                                                e.onComplete();
                                            }
                                        });
                            }
                        });

        return result;
    }

    @Override
    public Observable<BodyEmpty> delFeed(String feedId) {
        return mHouseRemoteDataSource.delFeed(feedId);
    }

    @Override
    public Observable<BodyEmpty> publishTopic(PublishTopicDTO dto) {
        return mHouseRemoteDataSource.publishTopic(dto);
    }

    @Override
    public Observable<TopicEntity> searchTopic(String feedId) {
        return mHouseRemoteDataSource.searchTopic(feedId);
    }

    /**
     * All six arguments pass through unchanged and in the same order; unlike getTags, nothing is
     * checked here, so null or out-of-range values reach the remote source as given.
     */
    @Override
    public Observable<List<AllEntity>> getAll(String startingId,
                                              String direction,
                                              long limit,
                                              String feedType,
                                              String tagIds,
                                              long hotLevel) {
        return mHouseRemoteDataSource.getAll(startingId,
                direction,
                limit,
                feedType,
                tagIds,
                hotLevel);
    }

    /**
     * Takes both the startingId/direction/limit values and the page/size/sort values and forwards
     * all nine in order; this class does not choose between them.
     */
    @Override
    public Observable<MyFeed> getMyFeed(String startingId,
                                        String direction,
                                        long limit,
                                        String feedType,
                                        String tagIds,
                                        long hotLevel,
                                        int page,
                                        int size,
                                        String sort) {
        return mHouseRemoteDataSource.getMyFeed(startingId,
                direction,
                limit,
                feedType,
                tagIds,
                hotLevel,
                page,
                size,
                sort);
    }

    /**
     * Same argument list as getMyFeed with userId added in front; all ten values are forwarded in
     * order.
     */
    @Override
    public Observable<MyFeed> getOtherFeed(String userId,
                                           String startingId,
                                           String direction,
                                           long limit,
                                           String feedType,
                                           String tagIds,
                                           long hotLevel,
                                           int page,
                                           int size,
                                           String sort) {
        return mHouseRemoteDataSource.getOtherFeed(userId,
                startingId,
                direction,
                limit,
                feedType,
                tagIds,
                hotLevel,
                page,
                size,
                sort);
    }

    @Override
    public Observable<List<AllEntity>> getFolloweFeed(String startingId,
                                                      String direction,
                                                      long limit,
                                                      String feedType,
                                                      String tagIds,
                                                      long hotLevel) {
        return mHouseRemoteDataSource.getFolloweFeed(startingId, direction, limit, feedType, tagIds, hotLevel);
    }


    /**
     * Likes and favorites come in add/delete pairs: add takes a DTO and returns the created
     * AddLike or AddFavor, while delete takes only an id and returns BodyEmpty.
     */
    @Override
    public Observable<AddLike> addLikes(AddLikesDTO dto) {
        return mHouseRemoteDataSource.addLikes(dto);
    }

    @Override
    public Observable<BodyEmpty> delLikes(String likeId) {
        return mHouseRemoteDataSource.delLikes(likeId);
    }

    @Override
    public Observable<AddFavor> addFavor(AddFavorDTO addFavorDTO) {
        return mHouseRemoteDataSource.addFavor(addFavorDTO);
    }

    @Override
    public Observable<BodyEmpty> delFavor(String favoriteId) {
        return mHouseRemoteDataSource.delFavor(favoriteId);
    }

    @Override
    public Observable<AllEntity> flushFeed(String feedId) {
        return mHouseRemoteDataSource.flushFeed(feedId);
    }

    @Override
    public Observable<List<BannerList>> banner() {
        return mHouseRemoteDataSource.banner();
    }

    @Override
    public Observable<BodyEmpty> publishImage(PublishImageDTO dto) {
        return mHouseRemoteDataSource.publishImage(dto);
    }

    @Override
    public Observable<ImageEntity> searchImage(String feedId) {
        return mHouseRemoteDataSource.searchImage(feedId);
    }

    @Override
    public Observable<BodyEmpty> publishHouse(PublishHouseDTO dto) {
        return mHouseRemoteDataSource.publishHouse(dto);
    }

    @Override
    public Observable<HouseEntity> searchHouse(String feedId) {
        return mHouseRemoteDataSource.searchHouse(feedId);
    }

    /**
     * Reuses the PublishHouseDTO shape from publishHouse and adds the feedId of the house being
     * changed.
     */
    @Override
    public Observable<BodyEmpty> editHouse(String feedId, PublishHouseDTO dto) {
        return mHouseRemoteDataSource.editHouse(feedId, dto);
    }

    @Override
    public Observable<BodyEmpty> writeComment(WriteCommentDTO dto) {
        return mHouseRemoteDataSource.writeComment(dto);
    }

    @Override
    public Observable<BodyEmpty> writeDiscussion(@Path("feedId") String feedId,
                                                 WriteDiscussionDTO dto) {
        return mHouseRemoteDataSource.writeDiscussion(feedId, dto);
    }

    /**
     * The three list methods share the page, size and sort arguments and return a
     * BasePageContainer of the matching entity; getDiscussionCommentList is keyed by a discussion
     * id instead of a feed id.
     */
    @Override
    public Observable<BasePageContainer<DiscussionEntity>> getDiscussionList(String feedId,
                                                                             int page,
                                                                             int size,
                                                                             String sort) {
        return mHouseRemoteDataSource.getDiscussionList(feedId, page, size, sort);
    }

    @Override
    public Observable<BasePageContainer<CommentEntity>> getCommentList(String feedId,
                                                                       int page,
                                                                       int size,
                                                                       String sort) {
        return mHouseRemoteDataSource.getCommentList(feedId, page, size, sort);
    }

    @Override
    public Observable<BasePageContainer<CommentDiscussionEntity>> getDiscussionCommentList(
            String discussionId,
            int page,
            int size,
            String sort) {
        return mHouseRemoteDataSource.getDiscussionCommentList(discussionId, page, size, sort);
    }
}
