/*
 * Runs one topic through the house repository the way the feed screens do. It publishes the topic,
 * finds it in the first page of the HOUSE_TOPIC timeline, likes it, comments on it and looks it up
 * by id. The description carries the user's phone, so the loop can pick this topic out from any
 * others the timeline returns. Each write is read back through a separate call (flushFeed,
 * getCommentList, searchTopic), so the assertions check what the server holds, not the objects the
 * write calls returned.
 */
package gg.calmevan.app.here.data.source;

import gg.calmevan.app.here.data.basic.CommentTargetType;
import gg.calmevan.app.here.data.dto.AddLikesDTO;
import gg.calmevan.app.here.data.dto.comment.WriteCommentDTO;
import gg.calmevan.app.here.data.dto.publish.PublishTopicDTO;
import gg.calmevan.app.here.data.entity.AddLike;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.base.BasePageContainer;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.data.entity.base.LikeType;
import gg.calmevan.app.here.data.entity.comment.CommentEntity;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppState;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HouseRepositoryTest {

    @Before
    public void setUp() {
        AppState.reset();
        Backend.api();
    }

    /** A topic published, found in the home timeline, liked and commented as the feed screens do. */
    @Test
    public void publishesFindsLikesAndComments() {
        String phone = DataTests.loggedInUser();
        HouseRepository house = RepositoryInjection.provideHouseRepository();
        String desc = "客厅改造 " + phone;

        house.publishTopic(new PublishTopicDTO(desc, null, null)).blockingFirst();
        AllEntity feed = null;
        // Only the first 15 items of the timeline are searched, and the last matching item wins. A
        // topic pushed past that page would leave feed null and fail the assertion below.
        for (AllEntity item : house.getAll("", "", 15, FeedType.HOUSE_TOPIC, "", 0).blockingFirst()) {
            if (desc.equals(item.getContent().getDesc())) {
                feed = item;
            }
        }
        assertNotNull(feed);
        assertEquals(FeedType.HOUSE_TOPIC, feed.getContent().getFeedType());
        // The tests expect a new account's nickname to be the fixed prefix followed by its phone.
        assertEquals("用户" + phone, feed.getOwner().getNickname());
        String feedId = feed.getContent().getFeedId();

        AddLike like = house.addLikes(new AddLikesDTO(feedId, LikeType.LIKE_FEED)).blockingFirst();
        // flushFeed reloads the feed, so the like status, the like id and the count of 1 all come
        // from the server. The like id must match the one addLikes returned.
        AllEntity.StatisticsBean statistics = house.flushFeed(feedId).blockingFirst().getStatistics();
        assertTrue(statistics.isLikeStatus());
        assertEquals(like.getLikeId(), statistics.getLikeId());
        assertEquals(1, statistics.getLikeCount());

        house.writeComment(new WriteCommentDTO("好看", null, feedId, CommentTargetType.FEED)).blockingFirst();
        BasePageContainer<CommentEntity> comments = house.getCommentList(feedId, 0, 10, null).blockingFirst();
        assertEquals("好看", comments.getContent().get(0).getCommentContent());
        assertEquals("用户" + phone, comments.getContent().get(0).getOwner().getNickname());
        // A total of one and isLast both true show that the page of 10 holds every comment on this
        // new feed.
        assertEquals(1, comments.getTotalElements());
        assertTrue(comments.isLast());
        assertEquals(desc, house.searchTopic(feedId).blockingFirst().getDesc());
    }
}
