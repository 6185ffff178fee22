package gg.calmevan.app.here.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.util.concurrent.Callable;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.LoginManager;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.home.activity.LookMapDetailAct;
import testsupport.Loopers;
import testsupport.Screens;

import static gg.calmevan.app.here.ui.publish.PublishTests.assertToast;
import static gg.calmevan.app.here.ui.publish.PublishTests.findExact;
import static gg.calmevan.app.here.ui.publish.PublishTests.findText;
import static gg.calmevan.app.here.ui.publish.PublishTests.lastToast;
import static gg.calmevan.app.here.ui.publish.PublishTests.publishPicture;
import static gg.calmevan.app.here.ui.publish.PublishTests.putPicture;
import static gg.calmevan.app.here.ui.publish.PublishTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The comment bar and comment rows of a picture's detail screen: tapping the bar opens the input,
 * a comment is sent and listed, and tapping it writes a reply that shows what it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentWriteVHTest {

    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void writesACommentAndAReply() {
        signIn();
        String text = "带评论的图片 " + System.nanoTime();
        String feedId = publishPicture(text, putPicture("comment.jpg", 400, 400, Color.CYAN), "餐桌");
        screens.launchApp();
        screens.waitFor(MainActivity.class, 20000);
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginManager.getInstance().getMyUserInfo() != null;
            }
        }, 10000);
        final Activity detail = screens.start(new Intent(RuntimeEnvironment.getApplication(), LookMapDetailAct.class)
                .putExtras(LookMapDetailAct.createBundle(new LookMapDetailAct.StartParams(feedId, FeedType.HOUSE_PICTURE, null, null))));
        waitForText(detail, text);
        // the screen's first load stays shown for at least a second; a send during it is not reloaded
        Loopers.idleFor(1500);

        EditText input = (EditText) detail.findViewById(R.id.et_write_comment);
        View sendRow = detail.findViewById(R.id.ll_content_comment_send);
        View favorLikes = detail.findViewById(R.id.ll_content_comment_favor_likes);
        assertEquals(View.GONE, sendRow.getVisibility());
        input.performClick();
        assertEquals(View.VISIBLE, sendRow.getVisibility());
        assertEquals(View.GONE, favorLikes.getVisibility());
        detail.findViewById(R.id.btn_comment_send).performClick();
        assertToast("请输入内容");

        input.setText("这盏灯在哪买的？");
        detail.findViewById(R.id.btn_comment_send).performClick();
        waitForToast("发送成功");
        assertEquals(View.GONE, sendRow.getVisibility());
        assertEquals(View.VISIBLE, favorLikes.getVisibility());
        assertEquals("", input.getText().toString());
        waitForComment(detail, "这盏灯在哪买的？");

        // a reply: tap the comment, write, send; the reply row shows what it answers
        View commentRow = rowOf(findExact(detail.getWindow().getDecorView(), "这盏灯在哪买的？"));
        commentRow.performClick();
        assertEquals(View.VISIBLE, sendRow.getVisibility());
        String nickname = LoginManager.getInstance().getMyUserInfo().getUser().getNikeName();
        assertEquals("@" + nickname, input.getHint().toString());
        input.setText("宜家买的");
        detail.findViewById(R.id.btn_comment_send).performClick();
        waitForToast("发送成功");
        waitForComment(detail, "宜家买的");
        View replyRow = rowOf(findExact(detail.getWindow().getDecorView(), "宜家买的"));
        assertEquals(View.VISIBLE, replyRow.findViewById(R.id.ll_content_reply_comment).getVisibility());
        assertEquals("这盏灯在哪买的？", ((TextView) replyRow.findViewById(R.id.tv_reply_comment_object_content)).getText().toString());
        assertNotNull(findExact(replyRow, nickname));
    }

    /** The list row (comment_list_item) that holds the view. */
    private static View rowOf(View view) {
        View v = view;
        while (v.findViewById(R.id.ll_content_reply_comment) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void waitForToast(final String text) {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(lastToast());
            }
        }, 10000);
    }

    private static void waitForText(final Activity activity, final String text) {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(activity.getWindow().getDecorView(), text) != null;
            }
        }, 15000);
    }

    /**
     * Waits until the comment shows: the screen reloads its list after a send (a refresh shown for
     * at least a second), then the list is kept scrolled to its end, where the comments are.
     */
    private static void waitForComment(final Activity activity, final String text) {
        Loopers.idleFor(2000);
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) activity.findViewById(R.id.topic_detail_list);
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                }
                return findText(activity.getWindow().getDecorView(), text) != null;
            }
        }, 15000);
    }
}
