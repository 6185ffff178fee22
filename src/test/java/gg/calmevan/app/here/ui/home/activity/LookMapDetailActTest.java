/*
 * Exercises LookMapDetailAct, started through DetailScreens.start with the bundle createBundle
 * builds from StartParams, on pictures created on the backend through HomeData. Each test acts on
 * the screen through DetailScreens' helpers and checks both the views and the server's state as
 * read back for the viewer. In the list, row 0 is the picture and comment rows follow newest
 * first. setUp makes a logged-in viewer and a separate author per test, so likes, follows and
 * replies go from one user to the other; ownPicture_deletedFromTheMenu uses a picture posted by
 * the viewer.
 */
package gg.calmevan.app.here.ui.home.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.LoginManager;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.data.entity.publish.ImageEntity;
import gg.calmevan.app.here.ui.home.HomeData;
import gg.calmevan.app.here.ui.myself.activity.CommentsActivity;
import gg.calmevan.app.here.ui.myself.adapter.CommentVO;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.findExact;

/**
 * The picture detail screen, started with the extras its callers in the app pass: the first page
 * of comments and the way to all of them, writing a comment and a reply, liking, favouring,
 * following, sharing (the share service is a stand-in) and deleting one's own picture.
 */
@RunWith(RobolectricTestRunner.class)
public class LookMapDetailActTest {

    private Screens screens;
    /**
     * The logged-in user whose taps the screen sends; HomeData reads the server's state as this
     * user.
     */
    private HomeData.User viewer;
    /**
     * Owns the pictures the viewer comments on, likes and follows, except the one that is deleted.
     */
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
     * The null StartParams arguments are passed as shown, and scrolling to the comments is left
     * unset.
     */
    private LookMapDetailAct open(String feedId) {
        return DetailScreens.start(screens, LookMapDetailAct.class, LookMapDetailAct.createBundle(
                new LookMapDetailAct.StartParams(feedId, FeedType.HOUSE_PICTURE, null, null)));
    }

    @Test
    public void comments_firstPageAllCommentsWriteAndReply() {
        String feedId = HomeData.picture(author, "我的客厅");
        // Twelve comments are more than the first page of ten, so the list has a foot leading to
        // all comments.
        for (int i = 1; i <= 12; i++) {
            HomeData.comment(author, feedId, "评论" + i);
        }
        LookMapDetailAct detail = open(feedId);
        // Eleven rows: the picture at row 0 and the ten newest comments, so comment 12 sits at row
        // 1.
        DetailScreens.waitForRows(detail, 11); // the picture and the first 10 comments
        DetailScreens.waitForComment(detail, 1, "评论12");
        // The holder is looked up from the row view to read the comment text its own field shows.
        CommentListItemVH first = (CommentListItemVH) DetailScreens.list(detail).getChildViewHolder(DetailScreens.row(detail, 1));
        assertEquals("评论12", first.mTvCommentOwnerCommentContent.getText().toString());

        // the bar shows likes and favours until the input is tapped, then the send button
        View sendRow = detail.findViewById(R.id.ll_content_comment_send);
        View favorLikes = detail.findViewById(R.id.ll_content_comment_favor_likes);
        // Before the input is tapped only the likes and favours row shows.
        assertEquals(View.GONE, sendRow.getVisibility());
        // an empty comment is not sent
        DetailScreens.send(detail, "");
        // The empty send is refused with a toast, the server still has 12 comments, and the bar
        // has switched to its send row because send taps the input first.
        Screens.waitForToast("请输入内容");
        assertEquals(12, HomeData.commentCount(viewer, feedId));
        assertEquals(View.VISIBLE, sendRow.getVisibility());
        assertEquals(View.GONE, favorLikes.getVisibility());

        // A real comment raises the count to 13, hides the send row, clears the input and becomes
        // the newest row.
        DetailScreens.send(detail, "真好看");
        Screens.waitForToast("发送成功");
        assertEquals(13, HomeData.commentCount(viewer, feedId));
        assertEquals(View.GONE, sendRow.getVisibility());
        assertEquals(View.VISIBLE, favorLikes.getVisibility());
        assertEquals("", ((EditText) detail.findViewById(R.id.et_write_comment)).getText().toString());
        DetailScreens.waitForComment(detail, 1, "真好看");

        // a tap on a comment makes the next one a reply to it
        String repliedId = HomeData.newestComment(viewer, feedId).get("commentId").getAsString();
        // Row 1 is the viewer's own comment, so the reply hint names the viewer's nickname.
        DetailScreens.row(detail, 1).performClick();
        assertEquals(View.VISIBLE, sendRow.getVisibility());
        String nickname = LoginManager.getInstance().getMyUserInfo().getUser().getNikeName();
        assertEquals("@" + nickname, DetailScreens.hint(detail));
        DetailScreens.send(detail, "谢谢");
        Screens.waitForToast("发送成功");
        assertEquals(14, HomeData.commentCount(viewer, feedId));
        // The server links the reply through refCommentId to the comment tapped, and the hint goes
        // back to the plain one.
        assertEquals(repliedId, HomeData.newestComment(viewer, feedId).get("refCommentId").getAsString());
        assertEquals(detail.getString(R.string.comment_write_hint), DetailScreens.hint(detail));

        // the reply's row shows what it answers
        DetailScreens.waitForComment(detail, 1, "谢谢");
        // The reply's row shows the text it answers and the replied user's nickname.
        View replyRow = DetailScreens.row(detail, 1);
        CommentListItemVH reply = (CommentListItemVH) DetailScreens.list(detail).getChildViewHolder(replyRow);
        assertEquals(View.VISIBLE, reply.mLlContentReplyComment.getVisibility());
        assertEquals("真好看", reply.mTvReplyCommentObjectContent.getText().toString());
        assertNotNull(findExact(replyRow, nickname));

        // the foot of the first page leads to all comments of the picture
        CommentListItemVH last = (CommentListItemVH) DetailScreens.list(detail).getChildViewHolder(DetailScreens.row(detail, 10));
        // Row 10 is the last comment of the first page; its foot prompt opens CommentsActivity
        // with this picture's feed id and type.
        last.mTvCommentFootPrompt.performClick();
        CommentsActivity all = screens.waitFor(CommentsActivity.class, 5000);
        CommentsActivity.StartParams params = CommentsActivity.getDataFromIntent(all.getIntent());
        assertEquals(feedId, params.getFeedId());
        assertEquals(FeedType.HOUSE_PICTURE, params.getFeedType());
    }

    @Test
    public void likeFavorAndFollow_reachTheServerAndBack() {
        String feedId = HomeData.picture(author, "我的卧室");
        // One comment gives two rows; its id is checked against the newest comment at the end.
        String commentId = HomeData.comment(author, feedId, "欢迎评论");
        LookMapDetailAct detail = open(feedId);
        DetailScreens.waitForRows(detail, 2);

        // Each toggle is checked twice: the server count as the viewer sees it, and the drawable
        // resource the bar's icon was created from.
        detail.findViewById(R.id.iv_comment_likes).performClick();
        DetailScreens.waitForStat(viewer, feedId, "likeCount", "1");
        DetailScreens.waitForIcon(detail, R.id.iv_comment_likes, R.drawable.home_icon_likes_clicked);
        assertEquals("true", HomeData.stat(viewer, feedId, "likeStatus"));
        detail.findViewById(R.id.iv_comment_likes).performClick();
        DetailScreens.waitForStat(viewer, feedId, "likeCount", "0");
        DetailScreens.waitForIcon(detail, R.id.iv_comment_likes, R.drawable.home_icon_likes);

        // Favouring follows the same pattern as liking: on and back off.
        detail.findViewById(R.id.iv_comment_favor).performClick();
        DetailScreens.waitForStat(viewer, feedId, "favoriteCount", "1");
        DetailScreens.waitForIcon(detail, R.id.iv_comment_favor, R.drawable.home_icon_favor_clicked);
        detail.findViewById(R.id.iv_comment_favor).performClick();
        DetailScreens.waitForStat(viewer, feedId, "favoriteCount", "0");
        DetailScreens.waitForIcon(detail, R.id.iv_comment_favor, R.drawable.home_icon_favor);

        // The follow button is in the picture's own row, row 0; waitForFollow polls the server.
        DetailScreens.row(detail, 0).findViewById(R.id.topic_follow_btn).performClick();
        waitForFollow(true);
        final ImageEntity picture = (ImageEntity) ((CommentVO) ((BaseQuickAdapter<?, ?>) DetailScreens.list(detail)
                .getAdapter()).getData().get(0)).getOriProxy();
        // The second tap is made only once the picture's owner in the screen's data shows as
        // followed, and that tap must unfollow.
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picture.getOwner().isFollowStatus(); // the screen took in the answer
            }
        }, 5000);
        DetailScreens.row(detail, 0).findViewById(R.id.topic_follow_btn).performClick();
        waitForFollow(false);

        // a comment's own like
        final CommentListItemVH comment = (CommentListItemVH) DetailScreens.list(detail).getChildViewHolder(DetailScreens.row(detail, 1));
        // The comment's own like is done once the holder reports it liked and the server gives the
        // newest comment, the only one here, a like count of 1.
        comment.mLlClickCommentRightLike.performClick();
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comment.isLike();
            }
        }, 5000);
        assertEquals(1, HomeData.newestComment(viewer, feedId).get("likeCount").getAsInt());
        assertEquals(commentId, HomeData.newestComment(viewer, feedId).get("commentId").getAsString());
    }

    @Test
    public void share_toAPlatform() {
        String feedId = HomeData.picture(author, "分享的图片");
        LookMapDetailAct detail = open(feedId);
        DetailScreens.waitForRows(detail, 2);

        // Picks the share item from the title menu, then a platform from the share dialog.
        DetailScreens.menu(detail, "分享");
        DetailScreens.shareTo("QQ");
        Screens.waitForToast("成功了");
    }

    @Test
    public void ownPicture_deletedFromTheMenu() {
        // Posted by the viewer, so the menu offers the delete item.
        String feedId = HomeData.picture(viewer, "要删除的图片");
        LookMapDetailAct detail = open(feedId);
        DetailScreens.waitForRows(detail, 2);

        DetailScreens.menu(detail, "删除");
        DetailScreens.confirm();
        Screens.waitForToast("删除成功");
        // The screen finishes with RESULTCODE_DELETE as its result, and the picture is gone from
        // the server.
        assertTrue(detail.isFinishing());
        assertEquals(LookMapDetailAct.RESULTCODE_DELETE, shadowOf(detail).getResultCode());
        assertFalse(HomeData.exists(viewer, feedId));
    }

    @Test
    public void openedToTheComments_scrollsToThem() {
        String feedId = HomeData.picture(author, "长长的评论区");
        for (int i = 1; i <= 10; i++) {
            HomeData.comment(author, feedId, "评论" + i);
        }
        // setToComment(true) makes the screen scroll down: the test passes once the first visible
        // row is past the picture at row 0.
        final LookMapDetailAct detail = DetailScreens.start(screens, LookMapDetailAct.class, LookMapDetailAct.createBundle(
                new LookMapDetailAct.StartParams(feedId, FeedType.HOUSE_PICTURE, null, null).setToComment(true)));
        DetailScreens.waitForRows(detail, 11);
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((LinearLayoutManager) DetailScreens.list(detail).getLayoutManager()).findFirstVisibleItemPosition() >= 1;
            }
        }, 5000);
    }

    @Test
    public void feedGoneBeforeTheScreenOpens_showsTheStartError() {
        // An id the backend has no feed for; the error toast shows and the list never gets an
        // adapter.
        LookMapDetailAct detail = open("999999999");
        Screens.waitForToast("Error -1551");
        assertEquals(null, DetailScreens.list(detail).getAdapter());
    }

    /**
     * Polls the server until the viewer's follow of the author matches the wanted state.
     */
    private void waitForFollow(final boolean on) {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeData.follows(viewer, author) == on;
            }
        }, 5000);
    }
}
