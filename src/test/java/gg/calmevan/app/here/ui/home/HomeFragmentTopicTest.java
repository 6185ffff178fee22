/*
 * Checks the typed tabs 1 to 3 of the home tab, each seeded with topics, pictures or layouts
 * through HomeData before the app starts. openHome stores the HomeFragment in home, which select
 * and pickTag then depend on. select taps a tab and returns that page's HomeFragmentTopic from
 * home.fragment. pickTag drives AddTagActivity and passes its result to MainActivity through
 * Screens.deliverResult. Reloads are waited for with waitForFirst, which polls until the adapter's
 * first row has the expected description.
 */
package gg.calmevan.app.here.ui.home;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.home.adapter.HomeFraAllAdapter;
import gg.calmevan.app.here.ui.publish.activity.AddTagActivity;
import gg.calmevan.app.here.ui.publish.adapter.AddTagRVAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import testsupport.Loopers;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The topic, picture and whole-house tabs of the home tab (HomeFragmentTopic, created by
 * HomeFragment), reached from the app's start: each shows its own feed type, the filter narrows it
 * to the tags picked in the tag picker, in the mode the title shows, and load more at the end of a
 * feed keeps what is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTopicTest {

    private Screens screens;
    /**
     * Set by openHome; select and pickTag use it, so openHome must run first.
     */
    private HomeFragment home;
    private HomeData.User viewer;

    @Before
    public void setUp() {
        viewer = HomeData.loggedInViewer();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void typedTabs_eachShowItsOwnFeedType() {
        HomeData.User author = HomeData.user();
        HomeData.topic(author, "话题A");
        HomeData.topic(author, "话题B");
        HomeData.picture(author, "图片A");
        HomeData.picture(author, "图片B");
        HomeData.layout(author, "全屋A");
        HomeData.layout(author, "全屋B");
        openHome();

        // Index 0 is left null because tab 0, the first feed, is not checked here; the loop starts
        // at 1.
        String[] types = {null, FeedType.HOUSE_TOPIC, FeedType.HOUSE_PICTURE, FeedType.HOUSE_LAYOUT};
        String[] newest = {null, "话题B", "图片B", "全屋B"};
        for (int tab = 1; tab <= 3; tab++) {
            final HomeFragmentTopic feed = select(tab);
            waitForFirst(feed, newest[tab]);
            for (AllEntity e : data(feed)) {
                assertEquals(types[tab], e.getContent().getFeedType());
                // Each row's item type must equal its tab index; for example, tab 2 holds only
                // HOUSE_PICTURE rows of type 2.
                assertEquals(tab, e.getItemType());
            }
        }
    }

    @Test
    public void tagFilter_narrowsThePictureTabToThePickedTag() {
        HomeData.User author = HomeData.user();
        // Each picture gets one tag id; the filter then has to keep only the t1 picture.
        HomeData.picture(author, "北欧的客厅", "t1");
        HomeData.picture(author, "日式的卧室", "t2");
        openHome();
        final HomeFragmentTopic pictures = select(2);
        // The picture created last comes first before any filter.
        waitForFirst(pictures, "日式的卧室");

        // The tag filter button must be visible on the picture tab.
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.home_tag_filter).getVisibility());
        pickTag("t1"); // 北欧

        waitForFirst(pictures, "北欧的客厅");
        for (AllEntity e : data(pictures)) {
            // Rows carry tag names rather than ids, so the check looks for the name of t1.
            assertTrue(e.getContent().getTags().contains("北欧"));
        }
        // The chip list sits in the header that holds the title, two parents up from
        // tv_all_dynamic.
        RecyclerView chips = (RecyclerView) ((View) pictures.tv_all_dynamic.getParent().getParent()).findViewById(R.id.tag_recyclerView);
        assertEquals(1, chips.getAdapter().getItemCount());
        // There must be exactly one chip, reading the tag name with a leading #; the cast takes
        // the chip's row view to be the TextView itself.
        assertEquals("#北欧", ((TextView) HomeData.bindRow(chips, 0)).getText().toString());
    }

    @Test
    public void tagFilterInFollowMode_keepsToTheFollowedAuthors() {
        HomeData.User followed = HomeData.user();
        HomeData.follow(viewer, followed);
        HomeData.topic(followed, "关注的人的软装", "t6");
        HomeData.topic(HomeData.user(), "别人的软装", "t6");
        openHome();
        final HomeFragmentTopic topics = select(1);
        // In the default mode the other author's topic, created later, comes first.
        waitForFirst(topics, "别人的软装");
        topics.pop.getContentView().findViewById(R.id.pull_down_mineFollow).performClick();
        // After switching to follow mode, the followed author's topic comes first.
        waitForFirst(topics, "关注的人的软装");

        pickTag("t6"); // 软装
        // The 2.5 s idle lets the reload after the filter finish before the rows are checked.
        screens.idleFor(2500);
        waitForFirst(topics, "关注的人的软装");
        for (AllEntity e : data(topics)) {
            // Every row must still belong to the followed author, so picking a tag keeps follow
            // mode.
            assertEquals(followed.id, e.getOwner().getUserId());
        }
    }

    @Test
    public void loadMoreAtTheEndOfAFeed_keepsTheListAndNoEmptyPlaceholder() {
        HomeData.User author = HomeData.user();
        List<String> mine = new ArrayList<>();
        // Sixteen tagged topics, one more than a page of 15.
        for (int i = 1; i <= 16; i++) {
            HomeData.topic(author, "软装" + i, "t6");
            mine.add("软装" + i);
        }
        openHome();
        final HomeFragmentTopic topics = select(1);
        waitForFirst(topics, "软装16");
        pickTag("t6"); // 软装
        final RecyclerView list = (RecyclerView) topics.getView().findViewById(R.id.fragment_all_list);

        // the first load-more brings the rest, the next ones reach the end of the feed
        for (int round = 0; round < 3; round++) {
            HomeFragmentAllTest.loadMore(list);
            screens.idleFor(2500);
        }
        List<String> shown = new ArrayList<>();
        for (AllEntity e : data(topics)) {
            shown.add(e.getContent().getDesc());
        }
        // containsAll ignores order and extra rows; the message prints what is shown if it fails.
        assertTrue(shown.toString(), shown.containsAll(mine));
        // Hitting the end of the feed must not show the empty placeholder or clear the list.
        assertEquals(View.GONE, topics.layout_empty_pic.getVisibility());
        assertFalse(data(topics).isEmpty());
    }

    // ---- helpers ------------------------------------------------------------------------------

    private void openHome() {
        home = HomeData.openHome(screens);
    }

    /** Opens the tag picker with the filter button, ticks the tag and confirms. */
    private void pickTag(String tagId) {
        // The filter button is on the home fragment, shared by its tabs, and opens the tag picker.
        home.getView().findViewById(R.id.home_tag_filter).performClick();
        AddTagActivity picker = screens.waitFor(AddTagActivity.class, 5000);
        final AddTagRVAdapter tags = (AddTagRVAdapter) ((RecyclerView) picker.findViewById(R.id.rv_list)).getAdapter();
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Tags come from the server, so the choice is made only once the list has rows.
                return tags.getItemCount() > 0;
            }
        }, 5000);
        // Replaces the picker's selection with this single tag before confirming.
        tags.setChecked(Collections.singletonList(tagId));
        picker.findViewById(R.id.right_layout).performClick();
        // Hands the picker's result to the main screen explicitly once the picker is closed and
        // main is back on top.
        Screens.deliverResult(screens.waitFor(MainActivity.class, 5000), picker);
    }

    /** Taps the tab, as the user picks a feed. */
    private HomeFragmentTopic select(int tab) {
        ((TabLayout) home.getView().findViewById(R.id.home_tab_layout)).getTabAt(tab).select();
        // The 200 ms idle lets the tab switch settle; home.fragment is indexed the same way as the
        // tabs.
        screens.idleFor(200);
        return (HomeFragmentTopic) home.fragment.get(tab);
    }

    @SuppressWarnings("unchecked")
    static List<AllEntity> data(HomeFragmentTopic feed) {
        return ((HomeFraAllAdapter) ((RecyclerView) feed.getView().findViewById(R.id.fragment_all_list)).getAdapter()).getData();
    }

    private static void waitForFirst(final HomeFragmentTopic feed, final String desc) {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The empty check comes first, so get(0) is not called while a reload has cleared
                // the list.
                return !data(feed).isEmpty() && desc.equals(data(feed).get(0).getContent().getDesc());
            }
        }, 10000);
    }
}
