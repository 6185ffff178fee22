/*
 * Checks the home tab's first feed for a logged-in viewer from HomeData.loggedInViewer. Topics,
 * follows and comments are seeded on the server through HomeData before the app starts. openAll
 * launches the app and takes fragment 0 of HomeFragment. The static helpers read the adapter's
 * data list and poll the main looper until the rows or their statistics reach the expected values,
 * because loads finish asynchronously. loadMore and pull drive the list with made-up touch events,
 * and HomeFragmentTopicTest reuses loadMore.
 */
package gg.calmevan.app.here.ui.home;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.LoginManager;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.home.activity.ArticleDetailAct;
import gg.calmevan.app.here.ui.home.activity.LookMapDetailAct;
import gg.calmevan.app.here.ui.home.activity.TheWholeHouseDetailAct;
import gg.calmevan.app.here.ui.home.activity.TopicDetailAct;
import gg.calmevan.app.here.ui.home.adapter.HomeFraAllAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import testsupport.Loopers;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's first feed (HomeFragmentAll) reached from the app's start: the timeline with its
 * banners, pull to refresh, load more, and the follow and recommended modes of the popup.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentAllTest {

    private Screens screens;
    /**
     * The viewer's token is used for the server-side checks after taps in the list, through
     * HomeData.stat.
     */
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
    public void timeline_bannersRefreshAndLoadMore() {
        HomeData.User author = HomeData.user();
        // Seventeen topics: a first page of 15 plus 2 that only load more can bring.
        for (int i = 1; i <= 17; i++) {
            HomeData.topic(author, "动态" + i);
        }
        HomeFragmentAll all = openAll();
        final RecyclerView list = list(all);
        waitForRows(all, 15);
        // The feed is newest first, so row 0 is 动态17 and row 14 is 动态3 (17 - 14).
        assertEquals("动态17", desc(all, 0));
        assertEquals("动态3", desc(all, 14));
        // Item type 1 is the topic row type; HomeFragmentTopicTest uses the same number for its
        // topic tab.
        assertEquals(1, data(all).get(0).getItemType());

        // the two banners of the server; a tap opens the article
        final ViewPager pages = (ViewPager) all.banner.getChildAt(0);
        // The banner's first child is its ViewPager; the wait ends once the server's two banners
        // are in its adapter.
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pages.getAdapter() != null && pages.getAdapter().getCount() == 2;
            }
        }, 5000);
        ((View) pages.getAdapter().instantiateItem(pages, 0)).performClick();
        // The page view from instantiateItem is clicked directly, so the click does not depend on
        // the banner being laid out.
        ArticleDetailAct article = screens.waitFor(ArticleDetailAct.class, 5000);
        WebView web = (WebView) article.findViewById(R.id.article_detail_webview);
        // The WebView draws nothing here; its shadow records the last URL loaded, which must end
        // with the article path.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/nhere/articles/a1"));
        article.onBackPressed();
        screens.waitFor(MainActivity.class, 5000);

        // scrolled to the end, the next 15 after the last row are appended
        loadMore(list);
        // Rows 15 and 16 must hold 动态2 and 动态1, so the second page is added after the first, not
        // in its place.
        waitForRows(all, 17);
        assertEquals("动态2", desc(all, 15));
        assertEquals("动态1", desc(all, 16));

        // pulled down at the top, the first page replaces the list
        HomeData.topic(author, "动态18");
        // 动态18 is created after the list loaded, so only a refresh can bring it.
        list.scrollToPosition(0);
        screens.idleFor(2500); // the load-more indicator closes after 2 s
        // A pull of 300 drags down 600 px over the refresh layout.
        pull(all.getView().findViewById(R.id.home_fra_all_refreshLayout), 300);
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly 15 rows with 动态18 on top means the first page replaced the 17 rows
                // already shown.
                return data(all).size() == 15 && "动态18".equals(desc(all, 0));
            }
        }, 10000);
    }

    @Test
    public void followMode_showsFollowedAuthors_andLoadMoreAppends() {
        HomeData.User followed = HomeData.user();
        HomeData.User other = HomeData.user();
        // Sixteen topics by the followed author and one later topic by someone else, followed
        // before the app opens.
        for (int i = 1; i <= 16; i++) {
            HomeData.topic(followed, "关注的人" + i);
        }
        HomeData.topic(other, "别人");
        HomeData.follow(viewer, followed);

        HomeFragmentAll all = openAll();
        waitForRows(all, 15);
        ((View) all.tv_all_dynamic.getParent()).findViewById(R.id.pull_down_img).performClick();
        // The arrow next to the title opens the popup held in pop, whose follow entry switches the
        // mode.
        all.pop.getContentView().findViewById(R.id.pull_down_mineFollow).performClick();
        // The title changes right on the click, before any data arrives.
        assertEquals("我的关注", all.tv_all_dynamic.getText().toString());
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "关注的人16".equals(desc(all, 0));
            }
        }, 10000);
        // The first follow-mode page holds 15 of the followed author's 16 topics.
        assertEquals(15, data(all).size());

        loadMore(list(all));
        waitForRows(all, 16);
        // In timeline order the other author's topic would be row 0, so 关注的人16 in row 0 shows it
        // was left out.
        assertEquals("关注的人16", desc(all, 0));
        assertEquals("关注的人1", desc(all, 15));
    }

    @Test
    public void recommendMode_putsTheMostDiscussedFirst() {
        HomeData.User author = HomeData.user();
        // The older topic gets 25 comments, and then a newer topic with none is created.
        String hot = HomeData.topic(author, "热门话题");
        for (int i = 0; i < 25; i++) {
            HomeData.comment(author, hot, "顶" + i);
        }
        HomeData.topic(author, "新话题");
        final HomeFragmentAll all = openAll();
        waitForRows(all, 2);
        // The timeline puts the newest topic first; recommend mode must then put the older,
        // much-discussed one first.
        assertEquals("新话题", desc(all, 0));

        ((View) all.tv_all_dynamic.getParent()).findViewById(R.id.pull_down_img).performClick();
        all.pop.getContentView().findViewById(R.id.pull_down_recommend).performClick();
        // The title switches to 推荐 on the click itself.
        assertEquals("推荐", all.tv_all_dynamic.getText().toString());
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "热门话题".equals(desc(all, 0));
            }
        }, 10000);
    }

    @Test
    public void rows_likeAndFavorCount_andOpenTheDetailOfTheirType() {
        HomeData.User author = HomeData.user();
        final String layout = HomeData.layout(author, "列表里的全屋");
        final String picture = HomeData.picture(author, "列表里的图片");
        final String topic = HomeData.topic(author, "列表里的话题");
        final HomeFragmentAll all = openAll();
        waitForRows(all, 3);
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Row taps are made only after LoginManager holds the viewer's info.
                return LoginManager.getInstance().getMyUserInfo() != null; // loaded by the mine tab
            }
        }, 10000);
        // Created last, the topic is data row 0; the layout, created first, is row 2.
        assertEquals(topic, data(all).get(0).getContent().getFeedId());
        RecyclerView list = list(all);

        // like and unlike on the topic row (adapter position 1: the header comes first)
        HomeData.bindRow(list, 1).findViewById(R.id.topic_likes_num_layout).performClick();
        // Data row 0 must read one like with likeStatus true and no favourites, and the server
        // must count the same.
        waitForStatistics(all, 0, 1, 0);
        assertEquals("1", HomeData.stat(viewer, topic, "likeCount"));
        HomeData.bindRow(list, 1).findViewById(R.id.topic_likes_num_layout).performClick();
        waitForStatistics(all, 0, 0, 0);
        assertEquals("0", HomeData.stat(viewer, topic, "likeCount"));

        // favourite and back on the picture row
        HomeData.bindRow(list, 2).findViewById(R.id.lookmap_favor_num_layout).performClick();
        // Adapter position 2 is data row 1, the picture.
        waitForStatistics(all, 1, 0, 1);
        assertEquals("1", HomeData.stat(viewer, picture, "favoriteCount"));
        HomeData.bindRow(list, 2).findViewById(R.id.lookmap_favor_num_layout).performClick();
        waitForStatistics(all, 1, 0, 0);
        assertEquals("0", HomeData.stat(viewer, picture, "favoriteCount"));

        // each row opens the detail screen of its feed type
        HomeData.bindRow(list, 1).performClick();
        // bindRow gives a fresh view, so this tap runs the row's own click handling on the data
        // now in the adapter.
        TopicDetailAct topicDetail = screens.waitFor(TopicDetailAct.class, 5000);
        // The detail screen's intent must carry the tapped row's feed, read back with the screen's
        // own helper.
        assertEquals(topic, TopicDetailAct.getDataFromIntent(topicDetail.getIntent()).getFeedId());
        topicDetail.onBackPressed();
        screens.waitFor(MainActivity.class, 5000);
        HomeData.bindRow(list, 2).performClick();
        LookMapDetailAct pictureDetail = screens.waitFor(LookMapDetailAct.class, 5000);
        assertEquals(picture, LookMapDetailAct.getDataFromIntent(pictureDetail.getIntent()).getFeedId());
        // a like given on the detail screen shows in the list on return
        screens.idleFor(1500);
        // The 1.5 s idle before this tap lets the detail screen load.
        pictureDetail.findViewById(R.id.iv_comment_likes).performClick();
        // Polls the server until the like from the detail screen is stored; the 500 ms idle after
        // it lets the screen finish its own updates.
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(HomeData.stat(viewer, picture, "likeCount"));
            }
        }, 5000);
        screens.idleFor(500);
        pictureDetail.onBackPressed();
        screens.waitFor(MainActivity.class, 5000);
        // Back in the list, the picture row must show the new like without any refresh by the
        // user.
        waitForStatistics(all, 1, 1, 0);
        // Adapter position 3 is data row 2, the whole-house layout.
        HomeData.bindRow(list, 3).performClick();
        TheWholeHouseDetailAct layoutDetail = screens.waitFor(TheWholeHouseDetailAct.class, 5000);
        assertEquals(layout, TheWholeHouseDetailAct.getDataFromIntent(layoutDetail.getIntent()).getFeedId());
    }

    // ---- helpers ------------------------------------------------------------------------------

    private HomeFragmentAll openAll() {
        // Fragment 0 of the home tab is this first feed.
        return (HomeFragmentAll) HomeData.openHome(screens).fragment.get(0);
    }

    static RecyclerView list(HomeFragmentAll all) {
        return (RecyclerView) all.getView().findViewById(R.id.fragment_all_list);
    }

    @SuppressWarnings("unchecked")
    static List<AllEntity> data(HomeFragmentAll all) {
        return ((HomeFraAllAdapter) list(all).getAdapter()).getData();
    }

    static String desc(HomeFragmentAll all, int i) {
        return data(all).get(i).getContent().getDesc();
    }

    /**
     * The flags must match the counts because the viewer is the only one acting; for example,
     * likes 1 needs likeStatus true, and favors 0 needs favoriteStatus false.
     */
    private static void waitForStatistics(final HomeFragmentAll all, final int row, final int likes, final int favors) {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AllEntity e = data(all).get(row);
                return e.getStatistics().getLikeCount() == likes && e.getStatistics().isLikeStatus() == (likes > 0)
                        && e.getStatistics().getFavoriteCount() == favors && e.getStatistics().isFavoriteStatus() == (favors > 0);
            }
        }, 5000);
    }

    private void waitForRows(final HomeFragmentAll all, final int rows) {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Uses >=, so a longer list also passes; exact sizes are checked separately.
                return data(all).size() >= rows;
            }
        }, 10000);
    }

    /** Scrolls the list to its end and pulls it up there, as the user does to load more. */
    public static void loadMore(RecyclerView list) {
        // At most 20 steps of 2000 px, stopping early once the list can't scroll further down;
        // each 50 ms idle lets it update.
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 2000);
            Loopers.idleFor(50);
        }
        // The pull is made on the list's parent with -150, an upward drag of 300 px at the end of
        // the list.
        pull((View) list.getParent(), -150);
    }

    /** Drags the view down (distance > 0) or up (< 0) by twice the distance in pixels and lets go. */
    static void pull(View view, int distance) {
        // Every event shares t as its down and event time, so the gesture happens at a single
        // instant on the clock.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each one tenth further along: a distance of 300 gives y + 60, y + 120, and so
        // on up to y + 600, where the finger is lifted.
        for (int k = 1; k <= 10; k++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + distance * 2 * k / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + distance * 2, 0));
    }
}
