/*
 * Exercises the messages screen from the mine tab across both pager pages. The first test has
 * another user like, favour, answer and reply on the signed-in user's posts, checks the four
 * status lines, and taps each row to confirm which detail screen opens with which ids. The second
 * checks a message whose post was deleted, and the third checks the system notifications page.
 * openMessages is the shared entry path, status reads a row's status text, and openRow taps the
 * matching row, then returns to the list so the next row can be tapped.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.home.activity.ArticleDetailAct;
import gg.calmevan.app.here.ui.home.activity.LookMapDetailAct;
import gg.calmevan.app.here.ui.home.activity.TheWholeHouseDetailAct;
import gg.calmevan.app.here.ui.myself.MineFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testsupport.Backend;
import testsupport.Screens;

import static gg.calmevan.app.here.ui.myself.MineFixture.open;
import static gg.calmevan.app.here.ui.myself.MineFixture.row;
import static gg.calmevan.app.here.ui.myself.MineFixture.waitUntil;
import static gg.calmevan.app.here.ui.publish.PublishTests.clickLeft;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.waitForToast;

/**
 * Messages, from the mine tab: what others did on my posts, and system notifications; each row
 * opens what it is about.
 */
@RunWith(RobolectricTestRunner.class)
public class MineMessageActTest {

    private Screens screens;
    private MineFixture me;

    @Before
    public void setUp() {
        me = MineFixture.signedIn();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    /**
     * Called after setUp has signed in, so the list shows that user's messages.
     */
    private MineMessageAct openMessages() {
        MainActivity main = MineFixture.mineTab(screens);
        return open(screens, main.findViewById(R.id.mine_message_layout_click), MineMessageAct.class);
    }

    @Test
    public void aboutMe_listsLikesFavouritesCommentsAndReplies_eachOpeningItsPost() {
        String topic = MineFixture.topic(me.token, "客厅收纳");
        String picture = MineFixture.picture(me.token, "阳台一角");
        String house = MineFixture.house(me.token, "九十平三居");
        // The signed-in user's own comment on the picture; its id lets the other user reply to it
        // below, while null gives it no parent comment.
        String myComment = MineFixture.comment(me.token, picture, "欢迎评论", null);
        String other = MineFixture.otherUser();
        MineFixture.like(other, picture);
        MineFixture.favor(other, house, "HOUSE_LAYOUT");
        // The answer is posted straight to the backend because its id is needed later: the topic
        // row must open the discussion screen on this answer.
        String answer = MineFixture.json(Backend.call("POST", "house/topics/" + topic + "/discussions", other,
                "{\"content\":\"很实用\"}")).get("houseDiscussionId").getAsString();
        MineFixture.comment(other, picture, "好的", myComment);

        MineMessageAct messages = openMessages();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.about_me_list);
        // Four actions give four rows, so waiting on the count means all of them have loaded.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        List<String> statuses = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            statuses.add(status(list, i));
        }
        // Sorted, because the order the rows are shown in is not part of this check.
        Collections.sort(statuses);
        assertEquals("[回复了你的评论:好的, 收藏了你的整屋:九十平三居, 评论了你的话题:客厅收纳, 赞了你的图片:阳台一角]",
                statuses.toString());

        // The topic row opens the discussion screen, not the topic detail, and its intent carries
        // both the topic id and the answer id.
        DiscussionCommentActivity.StartParams opened = DiscussionCommentActivity.getDataFromIntent(
                openRow(list, "评论了你的话题:客厅收纳", DiscussionCommentActivity.class).getIntent());
        assertEquals(topic, opened.getFeedId());
        assertEquals(answer, opened.getDiscussionId());
        assertEquals(picture, LookMapDetailAct.getDataFromIntent(openRow(list, "赞了你的图片:阳台一角", LookMapDetailAct.class).getIntent()).getFeedId());
        assertEquals(house, TheWholeHouseDetailAct.getDataFromIntent(openRow(list, "收藏了你的整屋:九十平三居", TheWholeHouseDetailAct.class).getIntent()).getFeedId());
        // A reply to a comment on a picture opens the picture itself, the same as the like on it.
        assertEquals(picture, LookMapDetailAct.getDataFromIntent(openRow(list, "回复了你的评论:好的", LookMapDetailAct.class).getIntent()).getFeedId());
    }

    @Test
    public void aMessageAboutADeletedPost_saysSo() {
        String topic = MineFixture.topic(me.token, "要删的话题");
        MineFixture.like(MineFixture.otherUser(), topic);
        // Deleted after the like, so the message remains but points at a post that no longer
        // exists.
        Backend.call("DELETE", "feeds/" + topic, me.token, null);

        MineMessageAct messages = openMessages();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.about_me_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("相关内容已被作者删除", status(list, 0));
        // Tapping must open nothing: the toast appears and the messages screen stays on top.
        row(list, 0).performClick();
        waitForToast("相关内容已被作者删除");
        assertTrue(screens.top() instanceof MineMessageAct);
    }

    @Test
    public void systemNotifications_areListed_andOpenTheirArticle() {
        MineMessageAct messages = openMessages();
        ViewPager pager = (ViewPager) messages.findViewById(R.id.vp_view_pager);
        // Page 1 holds the system notifications; switching to it lets the pager build that page
        // before its list is looked up through the activity.
        pager.setCurrentItem(1);
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.system_notification_list);
        // The two notifications come from the backend with no seeding in this test.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            titles.add(status(list, i));
            assertEquals("Here小助手", ((TextView) row(list, i).findViewById(R.id.about_me_user_name)).getText().toString());
        }
        // Not sorted, so this checks the order the rows are shown in.
        assertEquals("[装修攻略更新啦：小户型收纳, 欢迎来到Here，晒出你的家]", titles.toString());

        ArticleDetailAct article = open(screens, row(list, 1), ArticleDetailAct.class);
        // The tapped notification's article id arrives as the articleId extra.
        assertEquals("a1", article.getIntent().getStringExtra("articleId"));
    }

    private static String status(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.about_me_status)).getText().toString();
    }

    /** Taps the row with the status, waits for the screen it opens, then goes back. */
    private <T extends Activity> T openRow(RecyclerView list, String status, Class<T> cls) {
        // A linear search by status text; the first match wins, so duplicate statuses would always
        // open the first row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (status.equals(status(list, i))) {
                T opened = open(screens, row(list, i), cls);
                screens.idleFor(2500); // the detail screen's first refresh ends
                // Returning to the list keeps it ready for the next openRow call; the finished
                // activity is still returned, so the caller can read its intent.
                clickLeft(opened);
                screens.waitFor(MineMessageAct.class, 5000);
                return opened;
            }
        }
        // No row carries that status, which fails the test.
        throw new AssertionError("no row " + status);
    }
}
