/*
 * Tests the three lists of the signed-in user's own posts (topics, pictures and houses), opened
 * from the mine tab. Each list test seeds two posts and runs the same two helpers.
 * likeFavourAndUnlike toggles a row's buttons and checks both the row's model and the server copy.
 * deleteThroughDetail removes the other post through its detail screen's owner menu, then checks
 * the list and the server. Two more tests cover pull to refresh and loading the next page of
 * topics.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.MyFeed;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.home.HomeFragmentAllTest;
import gg.calmevan.app.here.ui.home.activity.LookMapDetailAct;
import gg.calmevan.app.here.ui.home.activity.TheWholeHouseDetailAct;
import gg.calmevan.app.here.ui.home.activity.TopicDetailAct;
import gg.calmevan.app.here.ui.myself.MineFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;
import testsupport.Screens;

import static gg.calmevan.app.here.ui.myself.MineFixture.feed;
import static gg.calmevan.app.here.ui.myself.MineFixture.feeds;
import static gg.calmevan.app.here.ui.myself.MineFixture.open;
import static gg.calmevan.app.here.ui.myself.MineFixture.position;
import static gg.calmevan.app.here.ui.myself.MineFixture.row;
import static gg.calmevan.app.here.ui.myself.MineFixture.waitUntil;
import static gg.calmevan.app.here.ui.publish.PublishTests.clickRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static testsupport.Screens.deliverResult;
import static testsupport.Screens.waitForToast;

/**
 * My topics, pictures and houses, opened from the mine tab: liking, favouring, and deleting
 * through the detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MinePostsTest {

    private Screens screens;
    private MineFixture me;
    /**
     * Set inside each test when it opens the mine tab, not in setUp.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        me = MineFixture.signedIn();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void myTopics_areLikedUnlikedFavouredAndDeleted() {
        String kept = MineFixture.topic(me.token, "话题一");
        String gone = MineFixture.topic(me.token, "话题二");
        // Another user's topic must stay off this list, so it holds exactly the two topics seeded
        // for the signed-in user.
        MineFixture.topic(MineFixture.otherUser(), "别人的话题");
        main = MineFixture.mineTab(screens);
        MineTopicAct topics = open(screens, main.findViewById(R.id.mine_Topic_layout_click), MineTopicAct.class);
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.mine_topic_list);
        waitUntil(() -> feeds(list).size() == 2);

        likeFavourAndUnlike(list, kept, "话题一", R.id.topic_likes_num_layout, R.id.topic_favor_num_layout);
        waitForToast("点赞成功");

        // The delete entry is 1 in the topic and picture menus and 2 in the house menu, where edit
        // comes before delete.
        deleteThroughDetail(topics, list, gone, "话题二", TopicDetailAct.class, 1);
        // With one topic deleted, the only remaining row must be the kept one.
        assertEquals("话题一", feeds(list).get(0).getContent().getDesc());
    }

    @Test
    public void myPictures_areLikedUnlikedFavouredAndDeleted() {
        String kept = MineFixture.picture(me.token, "阳台一角");
        String gone = MineFixture.picture(me.token, "书房");
        main = MineFixture.mineTab(screens);
        MineLookMapAct pictures = open(screens, main.findViewById(R.id.mine_LookMap_layout_click), MineLookMapAct.class);
        RecyclerView list = (RecyclerView) pictures.findViewById(R.id.mine_look_map_list);
        waitUntil(() -> feeds(list).size() == 2);

        likeFavourAndUnlike(list, kept, "阳台一角", R.id.lookmap_likes_num_layout, R.id.lookmap_favor_num_layout);
        deleteThroughDetail(pictures, list, gone, "书房", LookMapDetailAct.class, 1);
    }

    @Test
    public void myHouses_areLikedUnlikedFavouredAndDeleted() {
        String kept = MineFixture.house(me.token, "九十平三居");
        String gone = MineFixture.house(me.token, "老房翻新");
        main = MineFixture.mineTab(screens);
        MineTheWholeHouseAct houses = open(screens, main.findViewById(R.id.mine_TheWholeHouse_layout_click), MineTheWholeHouseAct.class);
        RecyclerView list = (RecyclerView) houses.findViewById(R.id.mine_the_whole_house_list);
        waitUntil(() -> feeds(list).size() == 2);

        likeFavourAndUnlike(list, kept, "九十平三居", R.id.theWholeHouse_likes_num_layout, R.id.theWholeHouse_favor_num_layout);
        // the owner menu of a house: share, edit, delete
        deleteThroughDetail(houses, list, gone, "老房翻新", TheWholeHouseDetailAct.class, 2);
    }

    @Test
    public void myTopics_pullToRefreshShowsNewOnes() {
        MineFixture.topic(me.token, "话题一");
        main = MineFixture.mineTab(screens);
        MineTopicAct topics = open(screens, main.findViewById(R.id.mine_Topic_layout_click), MineTopicAct.class);
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.mine_topic_list);
        waitUntil(() -> feeds(list).size() == 1);
        SmartRefreshLayout refresh = (SmartRefreshLayout) topics.findViewById(R.id.mine_topic_refreshLayout);

        MineFixture.topic(me.token, "话题二");
        // autoRefresh starts the refresh in code, the same as a pull gesture on the layout.
        refresh.autoRefresh();
        waitUntil(() -> feeds(list).size() == 2);
        // Lets the first refresh end before the second autoRefresh call.
        screens.idleFor(2500);
        MineFixture.topic(me.token, "话题三");
        refresh.autoRefresh();
        waitUntil(() -> feeds(list).size() == 3);
        // The last topic created is at the top, so refreshed lists put the newest first.
        assertEquals("话题三", feeds(list).get(0).getContent().getDesc());
    }

    @Test
    public void myTopics_loadMoreAppendsTheNextPage() {
        // Sixteen topics is one more than the first page of 15 awaited below, so load more must
        // add exactly one.
        for (int i = 1; i <= 16; i++) {
            MineFixture.topic(me.token, "话题" + i);
        }
        main = MineFixture.mineTab(screens);
        MineTopicAct topics = open(screens, main.findViewById(R.id.mine_Topic_layout_click), MineTopicAct.class);
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.mine_topic_list);
        waitUntil(() -> feeds(list).size() == 15);
        // Lets the first load settle before load more is triggered.
        screens.idleFor(2500);

        HomeFragmentAllTest.loadMore(list);
        waitUntil(() -> feeds(list).size() == 16);
        // Newest first across pages: 话题16, created last, heads the list, and the appended oldest
        // topic 话题1 ends at index 15.
        assertEquals("话题16", feeds(list).get(0).getContent().getDesc());
        assertEquals("话题1", feeds(list).get(15).getContent().getDesc());
    }

    /** Like, favour, then unlike the row; the row and the server follow each step. */
    private void likeFavourAndUnlike(RecyclerView list, String feedId, String desc, int likeId, int favorId) {
        // The waits poll this captured model object, so they rely on each click updating it in
        // place rather than replacing it.
        final MyFeed.ContentBeanX item = feeds(list).get(position(list, desc));
        // The position is looked up again before each click, since a row view can be rebound
        // between steps.
        row(list, position(list, desc)).findViewById(likeId).performClick();
        waitUntil(() -> item.getStatistics().isLikeStatus());
        // A new post has no likes, so one like gives a count of 1 and the unlike brings it back to
        // 0.
        assertEquals(1, item.getStatistics().getLikeCount());
        assertTrue(feed(me.token, feedId).getAsJsonObject("statistics").get("likeStatus").getAsBoolean());

        row(list, position(list, desc)).findViewById(favorId).performClick();
        waitUntil(() -> item.getStatistics().isFavoriteStatus());
        assertEquals(1, item.getStatistics().getFavoriteCount());
        // On the server, the favour shows in favoriteCount, and the like shows in likeStatus.
        assertEquals(1, feed(me.token, feedId).getAsJsonObject("statistics").get("favoriteCount").getAsInt());

        row(list, position(list, desc)).findViewById(likeId).performClick();
        waitUntil(() -> !item.getStatistics().isLikeStatus());
        assertEquals(0, item.getStatistics().getLikeCount());
        assertFalse(feed(me.token, feedId).getAsJsonObject("statistics").get("likeStatus").getAsBoolean());
    }

    /** Opens the row's detail screen, deletes the post there and comes back to the list. */
    private void deleteThroughDetail(Activity listScreen, RecyclerView list, String feedId, String desc,
                                     Class<? extends Activity> detailClass, int deleteEntry) {
        View row = row(list, position(list, desc));
        Activity detail = open(screens, row, detailClass);
        // Lets the detail screen settle before its right-hand button opens the owner menu.
        screens.idleFor(1000);
        clickRight(detail);
        MineFixture.popupItem(deleteEntry);
        MineFixture.dialogButton("删除");
        waitUntil(detail::isFinishing);
        // Once the list screen is back, deliverResult hands it the detail screen's result, and the
        // checks below expect the row to be gone.
        screens.waitFor(listScreen.getClass(), 5000);
        deliverResult(listScreen, detail);

        assertEquals(-1, position(list, desc));
        // Of the two seeded posts, one remains.
        assertEquals(1, feeds(list).size());
        // A lookup of the deleted post must throw IllegalStateException whose message contains
        // 404; any other exception propagates and fails the test.
        try {
            feed(me.token, feedId);
            fail("the deleted post is still on the server");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("404"));
        }
    }
}
