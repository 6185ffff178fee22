/*
 * Drives the topic detail screen the same way as the layout detail tests. A topic is made through
 * HomeData and the screen is opened with the HOUSE_TOPIC bundle. Rows, the reply count, toggles
 * and server state are then awaited with timeouts. Answers follow the topic row newest first, and
 * the reply-count text is expected to track them after every send. setUp gives each test fresh
 * users and a new Screens, and tearDown closes the screens again.
 */
package gg.calmevan.app.here.ui.home.activity;

import android.widget.TextView;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.ui.home.HomeData;
import gg.calmevan.app.here.widget.CommentListItemVH;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import testsupport.Loopers;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The topic detail screen, started with the extras its callers in the app pass: the topic's
 * answers, writing one, liking, favouring, following, sharing and deleting one's own topic.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActTest {

    private Screens screens;
    private HomeData.User viewer;
    private HomeData.User author;

    @Before
    public void setUp() {
        viewer = HomeData.loggedInViewer();
        author = HomeData.user();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    private TopicDetailAct open(String feedId) {
        // Same start as the callers use: the feed id, HOUSE_TOPIC and two null parameters, packed
        // by the activity's own createBundle.
        return DetailScreens.start(screens, TopicDetailAct.class, TopicDetailAct.createBundle(
                new TopicDetailAct.StartParams(feedId, FeedType.HOUSE_TOPIC, null, null)));
    }

    @Test
    public void answers_listedAndOneWritten() {
        String feedId = HomeData.topic(author, "客厅怎么收纳？");
        // Two answers: 1 topic row + 2 answer rows = 3, with the later one, added second, at row
        // 1.
        HomeData.discussion(author, feedId, "回答1");
        HomeData.discussion(author, feedId, "回答2");
        TopicDetailAct detail = open(feedId);
        DetailScreens.waitForRows(detail, 3); // the topic and its two answers
        DetailScreens.waitForComment(detail, 1, "回答2");
        // The count is compared as the whole text of the view, so its wording matters to the test
        // as well as the number.
        assertEquals("2条回答", ((TextView) detail.findViewById(R.id.tv_reply_count)).getText().toString());

        // An empty answer is refused with a toast; only the sent one below raises the count.
        DetailScreens.send(detail, "");
        Screens.waitForToast("请输入内容");

        DetailScreens.send(detail, "我的回答");
        Screens.waitForToast("发送成功");
        // The viewer's answer is now newest, so it takes row 1, and the count text goes from 2 to
        // 3.
        DetailScreens.waitForComment(detail, 1, "我的回答");
        assertEquals("3条回答", ((TextView) detail.findViewById(R.id.tv_reply_count)).getText().toString());
    }

    @Test
    public void likeFavorFollowAndLikeAnAnswer_reachTheServer() {
        final String feedId = HomeData.topic(author, "选什么沙发？");
        HomeData.discussion(author, feedId, "布艺的");
        TopicDetailAct detail = open(feedId);
        // The topic row plus the single answer.
        DetailScreens.waitForRows(detail, 2);

        // Like and favour toggle as on the layout screen: server count 1 with the clicked icon,
        // then 0 with the plain one.
        detail.findViewById(R.id.iv_comment_likes).performClick();
        DetailScreens.waitForStat(viewer, feedId, "likeCount", "1");
        DetailScreens.waitForIcon(detail, R.id.iv_comment_likes, R.drawable.home_icon_likes_clicked);
        detail.findViewById(R.id.iv_comment_likes).performClick();
        DetailScreens.waitForStat(viewer, feedId, "likeCount", "0");
        DetailScreens.waitForIcon(detail, R.id.iv_comment_likes, R.drawable.home_icon_likes);
        detail.findViewById(R.id.iv_comment_favor).performClick();
        DetailScreens.waitForStat(viewer, feedId, "favoriteCount", "1");
        DetailScreens.waitForIcon(detail, R.id.iv_comment_favor, R.drawable.home_icon_favor_clicked);
        detail.findViewById(R.id.iv_comment_favor).performClick();
        DetailScreens.waitForStat(viewer, feedId, "favoriteCount", "0");
        DetailScreens.waitForIcon(detail, R.id.iv_comment_favor, R.drawable.home_icon_favor);

        // On a topic the follow button has its own id, topic_follow_btn, in row 0.
        DetailScreens.row(detail, 0).findViewById(R.id.topic_follow_btn).performClick();
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeData.follows(viewer, author);
            }
        }, 5000);

        // The only answer sits at row 1; its like area must make the server's like count for the
        // newest answer reach 1.
        CommentListItemVH answer = (CommentListItemVH) DetailScreens.list(detail).getChildViewHolder(DetailScreens.row(detail, 1));
        answer.mLlClickLikes.performClick();
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeData.newestAnswerLikes(viewer, feedId) == 1;
            }
        }, 5000);
    }

    @Test
    public void ownTopic_sharedThenDeleted() {
        String feedId = HomeData.topic(viewer, "我的话题");
        TopicDetailAct detail = open(feedId);
        DetailScreens.waitForRows(detail, 2); // the topic and "no answers"

        DetailScreens.menu(detail, "分享");
        DetailScreens.shareTo("微信");
        Screens.waitForToast("成功了");

        // Unlike the layout test, no toast is awaited after the delete; a fixed 1000 ms idle comes
        // before the checks for finishing, RESULTCODE_DELETE and the topic's absence on the
        // server.
        DetailScreens.menu(detail, "删除");
        DetailScreens.confirm();
        screens.idleFor(1000);
        assertTrue(detail.isFinishing());
        assertEquals(TopicDetailAct.RESULTCODE_DELETE, shadowOf(detail).getResultCode());
        assertFalse(HomeData.exists(viewer, feedId));
    }
}
