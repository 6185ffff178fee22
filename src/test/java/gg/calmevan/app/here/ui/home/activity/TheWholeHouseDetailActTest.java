/*
 * Drives the whole-house layout detail screen under Robolectric against the backend. Each test
 * makes a layout through HomeData, as the author or as the logged-in viewer, and opens the screen
 * with the bundle its callers build. It then waits on list rows through DetailScreens and checks
 * both what the screen shows and what the server now holds. setUp creates both users and a new
 * Screens before every test, and tearDown closes the screens before the next test. Asynchronous
 * loads and requests are polled with timeouts rather than asserted at once.
 */
package gg.calmevan.app.here.ui.home.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.ui.home.HomeData;
import gg.calmevan.app.here.ui.myself.activity.CommentsActivity;
import gg.calmevan.app.here.widget.CommentListItemVH;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import testsupport.Loopers;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The whole-house detail screen, started with the extras its callers in the app pass: cover,
 * spaces, the first page of comments, recommended layouts, writing a reply, liking, favouring,
 * following, sharing and deleting one's own layout.
 */
@RunWith(RobolectricTestRunner.class)
public class TheWholeHouseDetailActTest {

    private Screens screens;
    /**
     * The logged-in user who acts on the screen; author owns the layouts in the tests that look at
     * someone else's content.
     */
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

    /**
     * The feed type is always HOUSE_LAYOUT and the last two start parameters are null; the bundle
     * comes from the activity's own createBundle, so the extras match what it reads back.
     */
    private TheWholeHouseDetailAct open(String feedId) {
        return DetailScreens.start(screens, TheWholeHouseDetailAct.class, TheWholeHouseDetailAct.createBundle(
                new TheWholeHouseDetailAct.StartParams(feedId, FeedType.HOUSE_LAYOUT, null, null)));
    }

    @Test
    public void comments_replyAllCommentsAndRecommendedLayouts() {
        // The author's other layout, made before the one under test; the last step expects it as
        // the first entry of the recommended list.
        String other = HomeData.layout(author, "另一套房子");
        String feedId = HomeData.layout(author, "我的新家");
        // Twelve comments, two more than the first page of 10 the screen shows, so the full list
        // is reached from the foot of the last shown comment.
        for (int i = 1; i <= 12; i++) {
            HomeData.comment(author, feedId, "评论" + i);
        }
        TheWholeHouseDetailAct detail = open(feedId);
        // cover, one space, the first 10 comments, the recommended layouts
        DetailScreens.waitForRows(detail, 13);
        DetailScreens.waitForComment(detail, 2, "评论12");

        // An empty send is refused with a toast and adds nothing, so the count after the reply is
        // 12 + 1.
        DetailScreens.send(detail, "");
        Screens.waitForToast("请输入内容");

        // Read before the tap: the newest comment is the one shown at row 2, and the reply sent
        // next must carry its id as refCommentId.
        String repliedId = HomeData.newestComment(viewer, feedId).get("commentId").getAsString();
        // Tapping a comment row makes the next send a reply to it; the input's hint then starts
        // with @.
        DetailScreens.row(detail, 2).performClick();
        assertTrue(DetailScreens.hint(detail).startsWith("@"));
        DetailScreens.send(detail, "同问");
        Screens.waitForToast("发送成功");
        assertEquals(13, HomeData.commentCount(viewer, feedId));
        assertEquals(repliedId, HomeData.newestComment(viewer, feedId).get("refCommentId").getAsString());
        // The reply is now the newest, so it takes row 2 and pushes the earlier comments down one
        // row.
        DetailScreens.waitForComment(detail, 2, "同问");

        // all comments of this layout
        CommentListItemVH last = (CommentListItemVH) DetailScreens.list(detail).getChildViewHolder(DetailScreens.row(detail, 11));
        // Comments fill rows 2 to 11, so row 11 is the last one; the prompt in its foot opens the
        // comments screen, whose intent must carry this feed's id and type.
        last.mTvCommentFootPrompt.performClick();
        CommentsActivity all = screens.waitFor(CommentsActivity.class, 5000);
        assertEquals(feedId, CommentsActivity.getDataFromIntent(all.getIntent()).getFeedId());
        assertEquals(FeedType.HOUSE_LAYOUT, CommentsActivity.getDataFromIntent(all.getIntent()).getFeedType());
        all.onBackPressed();
        // The detail has to be on top again before its recommended row is used.
        screens.waitFor(TheWholeHouseDetailAct.class, 5000);

        // a recommended layout opens its own detail
        RecyclerView recommended = (RecyclerView) DetailScreens.row(detail, 12).findViewById(R.id.rv_list_you_like);
        // Tapping position 0 of the nested recommended list opens a second detail instance instead
        // of reusing this one, started for the other layout's id.
        HomeData.bindRow(recommended, 0).performClick();
        TheWholeHouseDetailAct next = screens.waitFor(TheWholeHouseDetailAct.class, 5000);
        assertNotSame(detail, next);
        assertEquals(other, TheWholeHouseDetailAct.getDataFromIntent(next.getIntent()).getFeedId());
    }

    @Test
    public void aFirstComment_takesThePlaceOfTheNoCommentsRow() {
        // With no comments the list holds a placeholder row in their place, so there are still 4
        // rows.
        String feedId = HomeData.layout(author, "还没有评论的房子");
        TheWholeHouseDetailAct detail = open(feedId);
        DetailScreens.waitForRows(detail, 4); // cover, space, "no comments", recommended

        // the first comment, written on the layout's comments screen
        screens.start(new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtras(CommentsActivity.createBundle(
                new CommentsActivity.StartParams(feedId, FeedType.HOUSE_LAYOUT, null, null))));
        CommentsActivity all = screens.waitFor(CommentsActivity.class, 5000);
        DetailScreens.send(all, "第一条");
        Screens.waitForToast("发送成功");
        all.onBackPressed();
        // Back on the detail, the new comment must appear at row 2 while the count stays 4, so it
        // replaced the placeholder instead of adding a row.
        screens.waitFor(TheWholeHouseDetailAct.class, 5000);
        DetailScreens.waitForComment(detail, 2, "第一条");
        assertEquals(4, DetailScreens.list(detail).getAdapter().getItemCount());
        DetailScreens.menu(detail, "分享");
        DetailScreens.shareTo("QQ");
        Screens.waitForToast("成功了");
    }

    @Test
    public void likeFavorAndFollow_reachTheServerAndBack() {
        final String feedId = HomeData.layout(author, "喜欢的房子");
        TheWholeHouseDetailAct detail = open(feedId);
        DetailScreens.waitForRows(detail, 4); // cover, space, "no comments", recommended

        // Each icon toggles. The first tap must raise the server count to 1 and show the clicked
        // drawable, and the second must bring it back to 0 with the plain drawable. The server
        // count is awaited before the icon each time.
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

        // The follow button lives in the cover row (row 0). The follow is checked on the server
        // through HomeData.follows, polled for up to 5000 ms.
        DetailScreens.row(detail, 0).findViewById(R.id.btn_follow).performClick();
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeData.follows(viewer, author);
            }
        }, 5000);
        // Once followed, the button's text is the already-following string; the second tap must
        // undo the follow on the server.
        DetailScreens.waitForText(detail, 0, R.id.btn_follow, detail.getString(R.string.already_follow));
        DetailScreens.row(detail, 0).findViewById(R.id.btn_follow).performClick();
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !HomeData.follows(viewer, author);
            }
        }, 5000);
    }

    @Test
    public void ownLayout_sharedAsSnapshot_thenDeleted() {
        // A layout of the viewer's own, so the delete entry of the menu acts on it.
        String feedId = HomeData.layout(viewer, "我自己的房子");
        TheWholeHouseDetailAct detail = open(feedId);
        DetailScreens.waitForRows(detail, 4); // cover, space, "no comments", recommended

        DetailScreens.menu(detail, "分享");
        DetailScreens.shareTo("朋友圈快照");
        Screens.waitForToast("成功了");

        DetailScreens.menu(detail, "删除");
        // After the confirmation, the success toast must show, the screen must be finishing with
        // RESULTCODE_DELETE, and the server must no longer have the layout.
        DetailScreens.confirm();
        Screens.waitForToast("删除成功");
        assertTrue(detail.isFinishing());
        assertEquals(TheWholeHouseDetailAct.RESULTCODE_DELETE, shadowOf(detail).getResultCode());
        assertFalse(HomeData.exists(viewer, feedId));
    }
}
