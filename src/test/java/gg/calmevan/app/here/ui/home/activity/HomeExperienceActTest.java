/*
 * Drives the home header's two article shortcuts in Robolectric. Each shortcut opens a
 * HomeExperienceAct whose ViewPager holds one ComFra per tag, and the tests check each page
 * through the titles its DecorateStrategyAdapter holds. The first test follows an article into
 * ArticleDetailAct, checks the WebView's URL and picks a share platform, then backs out to
 * MainActivity and opens the other shortcut. The second test starts a private HereBackend with
 * extra articles for the first tag and points the app's URL system properties at it. It then
 * scrolls to load more; tearDown restores those properties from the shared map and resets
 * AppState.
 */
package gg.calmevan.app.here.ui.home.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.home.ComFra;
import gg.calmevan.app.here.ui.home.HomeData;
import gg.calmevan.app.here.ui.home.adapter.DecorateStrategyAdapter;
import gg.calmevan.app.here.ui.home.bean.DecorateStrategyTagContent;

import backend.HereBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import testsupport.AppState;
import testsupport.Loopers;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The decorating guide and the experience articles, opened from the shortcuts in the home feed's
 * header: one page per article tag with that tag's articles, and an article's page with its share
 * board (the share service is a stand-in); a tag's next page on load-more.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeExperienceActTest {

    /**
     * Created fresh in setUp and closed in tearDown, so no screen outlives its test.
     */
    private Screens screens;
    /** The settings that pointed at the shared backend, while a test points at its own. */
    private final Map<String, String> shared = new HashMap<>();

    @Before
    public void setUp() {
        HomeData.loggedInViewer();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        // The map is filled only by ownBackendWithProcessArticles, so the properties are restored
        // and AppState reset only after a test that switched backends.
        if (!shared.isEmpty()) {
            for (Map.Entry<String, String> e : shared.entrySet()) {
                System.setProperty(e.getKey(), e.getValue());
            }
            AppState.reset();
        }
    }

    @Test
    public void guideAndExperience_pagePerTag_articlePageAndShare() {
        // The same header view is tapped again at the end, after backing out to MainActivity.
        View header = HomeData.homeHeader(screens);

        header.findViewById(R.id.decorate_strategy_img).performClick();
        HomeExperienceAct guide = screens.waitFor(HomeExperienceAct.class, 5000);
        assertEquals("装修攻略", ((SimpleTitleBar) guide.findViewById(R.id.title_bar)).getTitle());
        // pages waits until both tag pages have rows; index 0 is the first tab, so the two asserts
        // below check the tags in tab order.
        List<ComFra> pages = pages(guide, 2);
        // Compares the list's printed form: a one-title list prints as that title in square
        // brackets.
        assertEquals("[装修前必须知道的十件事]", titles(pages.get(0)).toString()); // 装修流程
        assertEquals("[地板怎么选：实木、复合还是瓷砖]", titles(pages.get(1)).toString()); // 选材

        // a tap on an article opens its page
        HomeData.bindRow(list(pages.get(0)), 0).performClick();
        ArticleDetailAct article = screens.waitFor(ArticleDetailAct.class, 5000);
        WebView web = (WebView) article.findViewById(R.id.article_detail_webview);
        // The article page loads the articles path plus the article's id; a1 is the first article
        // in the backend's data.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/nhere/articles/a1"));

        // its share board, then a platform
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        article.findViewById(R.id.right_layout).performClick();
        // The share board is an AlertDialog with four platform entries; item 0 is clicked through
        // its shadow, and after 300 ms of looper time the success toast must have appeared.
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(0);
        screens.idleFor(300);
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());

        // Backs out of the article, then out of the guide, so the main screen and its header are
        // in front again.
        article.findViewById(R.id.left_layout).performClick();
        screens.waitFor(HomeExperienceAct.class, 5000).findViewById(R.id.left_layout).performClick();
        screens.waitFor(MainActivity.class, 5000);

        header.findViewById(R.id.experience_img).performClick();
        HomeExperienceAct experience = screens.waitFor(HomeExperienceAct.class, 5000);
        assertEquals("装修经验", ((SimpleTitleBar) experience.findViewById(R.id.title_bar)).getTitle());
        pages = pages(experience, 2);
        assertEquals("[小户型收纳的七个办法]", titles(pages.get(0)).toString()); // 收纳
        assertEquals("[用软装让老房子焕新]", titles(pages.get(1)).toString()); // 软装
    }

    @Test
    public void loadMore_fetchesTheTagsNextPage() throws Exception {
        // Eleven more articles in the first tag, plus its own one, make 12, more than the 10 the
        // first page holds.
        ownBackendWithProcessArticles(11);
        // Called again now that the system properties point at the new backend.
        HomeData.loggedInViewer();
        HomeData.homeHeader(screens).findViewById(R.id.decorate_strategy_img).performClick();
        final ComFra process = pages(screens.waitFor(HomeExperienceAct.class, 5000), 2).get(0);
        assertEquals(10, titles(process).size()); // the page size the presenter asks for

        // A scroll far past the end reaches the last row, which makes the page ask for its next
        // batch.
        list(process).scrollBy(0, 100000);
        // Once 12 titles are in, the 500 ms idle lets any further rows arrive, so the exact
        // comparison below would catch duplicates or extras.
        Loopers.idleUntil(() -> titles(process).size() >= 12, 10000);
        screens.idleFor(500);
        // The expected order is the tag's own article first, then the copies from day 11 down to
        // day 1, since a copy with a higher i has a later createdDate.
        List<String> newestFirst = new ArrayList<>();
        newestFirst.add("装修前必须知道的十件事");
        for (int i = 11; i >= 1; i--) {
            newestFirst.add("流程笔记" + i);
        }
        assertEquals(newestFirst, titles(process));
    }

    /**
     * The shared backend holds one article per tag (stubs/server/data.json) and takes no new ones:
     * this starts another from a copy of that file with more 装修流程 articles, older than its own,
     * and points the app and the test's REST calls (testsupport.Backend) at it.
     */
    private void ownBackendWithProcessArticles(int more) throws Exception {
        // An already set data path is used as the source and put back afterwards; without one the
        // default file is read.
        String given = System.getProperty("here.server.data");
        byte[] file = Files.readAllBytes(Paths.get(given != null ? given : "stubs/server/data.json"));
        JsonObject data = new JsonParser().parse(new String(file, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray articles = data.getAsJsonArray("articles");
        for (int i = 1; i <= more; i++) {
            // deepCopy keeps the first article unchanged while each copy gets id p1..p11, its own
            // title and a timestamp whose day is i.
            JsonObject a = articles.get(0).getAsJsonObject().deepCopy(); // a1, 装修流程
            a.addProperty("articleId", "p" + i);
            a.addProperty("title", "流程笔记" + i);
            // %02d pads the day to two digits: i = 3 gives "03", keeping the timestamp format the
            // other articles use.
            a.addProperty("createdDate", String.format("2019-03-%02dT08:00:00.000Z", i));
            articles.add(a);
        }
        File copy = File.createTempFile("here-data", ".json");
        copy.deleteOnExit();
        Files.write(copy.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The property names the copy only around HereBackend.start; the finally block clears or
        // restores it even if start throws.
        System.setProperty("here.server.data", copy.getPath());
        HereBackend server;
        try {
            // Port 0 lets the server pick a free port, read back through port(); each SMS code is
            // stored as the system property here.backend.sms.<phone>.
            server = HereBackend.start(0).onSms((phone, code) -> System.setProperty("here.backend.sms." + phone, code));
        } finally {
            if (given == null) {
                System.clearProperty("here.server.data");
            } else {
                System.setProperty("here.server.data", given);
            }
        }
        String root = "http://127.0.0.1:" + server.port();
        String[][] settings = {{"here.backend.root", root}, {"here.api", root + "/api/"},
                {"here.articles", root + "/nhere/articles/"}};
        // Each previous value goes into shared before it is overwritten, for tearDown to put back.
        for (String[] setting : settings) {
            shared.put(setting[0], System.getProperty(setting[0]));
            System.setProperty(setting[0], setting[1]);
        }
    }

    /** The tag pages, in tab order, once each has its articles. */
    private List<ComFra> pages(final HomeExperienceAct act, final int count) {
        // Polls until the pager has exactly count pages and every tab index holds a ComFra whose
        // list already has rows.
        final ViewPager pager = (ViewPager) act.findViewById(R.id.vp_view_pager);
        final List<ComFra> pages = new ArrayList<>();
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (pager.getAdapter() == null || pager.getAdapter().getCount() != count) {
                    return false;
                }
                // Rebuilt on each poll and pre-filled with nulls, so pages can be placed by their
                // tab index and any page not yet found stays null.
                pages.clear();
                for (int i = 0; i < count; i++) {
                    pages.add(null);
                }
                for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                    // A page whose view is missing or whose list is still empty is skipped,
                    // leaving its slot null until a later poll.
                    if (f instanceof ComFra && f.getView() != null && list((ComFra) f).getAdapter().getItemCount() > 0) {
                        pages.set(f.getArguments().getInt(ComFra.INTENT_INT_INDEX), (ComFra) f);
                    }
                }
                // Any null slot means a page has not loaded yet, so polling goes on.
                if (pages.contains(null)) {
                    return false;
                }
                return true;
            }
        }, 10000);
        // Holds the pages from the last poll.
        return pages;
    }

    /**
     * Needs the page's view to exist; pages only returns pages whose view is non-null.
     */
    private static RecyclerView list(ComFra page) {
        return (RecyclerView) page.getView().findViewById(R.id.frag_home_exp);
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(ComFra page) {
        List<String> titles = new ArrayList<>();
        // Titles in adapter order, each row cast to DecorateStrategyTagContent.ContentBean.
        for (Object o : ((DecorateStrategyAdapter) list(page).getAdapter()).getData()) {
            titles.add(((DecorateStrategyTagContent.ContentBean) o).getTitle());
        }
        return titles;
    }
}
