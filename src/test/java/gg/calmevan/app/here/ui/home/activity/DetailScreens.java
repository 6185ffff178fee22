package gg.calmevan.app.here.ui.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.LoginManager;
import gg.calmevan.app.here.data.entity.comment.CommentEntity;
import gg.calmevan.app.here.data.entity.comment.DiscussionEntity;
import gg.calmevan.app.here.ui.home.HomeData;
import gg.calmevan.app.here.ui.myself.adapter.CommentVO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

import testsupport.Loopers;
import testsupport.Screens;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the three detail screens: their list, comment bar, title menu, share menu
 * and confirm dialog.
 */
public final class DetailScreens {

    private DetailScreens() {
    }

    /**
     * Starts the app, and from its main screen the detail screen with the extras its callers in
     * the app pass.
     */
    public static <T extends Activity> T start(Screens screens, Class<T> cls, Bundle extras) {
        openMain(screens);
        screens.start(new Intent().setClass(RuntimeEnvironment.getApplication(), cls).putExtras(extras));
        return screens.waitFor(cls, 5000);
    }

    /** Starts the app and waits until its main screen has loaded the user's profile. */
    public static void openMain(Screens screens) {
        HomeData.openHome(screens);
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginManager.getInstance().getMyUserInfo() != null; // the mine tab loaded it
            }
        }, 10000);
    }

    static RecyclerView list(Activity detail) {
        return (RecyclerView) detail.findViewById(R.id.topic_detail_list);
    }

    /** Waits until the list holds the given number of rows. */
    static void waitForRows(final Activity detail, final int rows) {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(detail).getAdapter() != null && list(detail).getAdapter().getItemCount() == rows;
            }
        }, 10000);
    }

    /** Waits until the row at the position shows the comment (or answer) with the text. */
    static void waitForComment(final Activity detail, final int position, final String text) {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<?> rows = ((BaseQuickAdapter<?, ?>) list(detail).getAdapter()).getData();
                if (rows.size() <= position) {
                    return false;
                }
                Object entity = ((CommentVO) rows.get(position)).getOriProxy();
                String shown = entity instanceof CommentEntity ? ((CommentEntity) entity).getCommentContent()
                        : entity instanceof DiscussionEntity ? ((DiscussionEntity) entity).getContent() : null;
                return text.equals(shown);
            }
        }, 10000);
    }

    /** The shown row at the adapter position (scrolled to). */
    static View row(Activity detail, int position) {
        RecyclerView list = list(detail);
        list.scrollToPosition(position);
        Loopers.idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Types the text into the comment bar and taps send (after the time a user takes to read and
     * type, in which the screen's refresh indicator closes).
     */
    static void send(Activity detail, String text) {
        Loopers.idleFor(1500);
        ShadowToast.reset();
        EditText input = (EditText) detail.findViewById(R.id.et_write_comment);
        input.performClick();
        input.setText(text);
        detail.findViewById(R.id.btn_comment_send).performClick();
    }

    static String hint(Activity detail) {
        return ((EditText) detail.findViewById(R.id.et_write_comment)).getHint().toString();
    }

    /** Waits until the text view in the row at the position shows the text. */
    static void waitForText(final Activity detail, final int position, final int viewId, final String text) {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) row(detail, position).findViewById(viewId)).getText().toString());
            }
        }, 5000);
    }

    /** Waits until the comment bar's icon shows the drawable (the screen took in the answer). */
    static void waitForIcon(final Activity detail, final int viewId, final int drawableId) {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(((ImageView) detail.findViewById(viewId)).getDrawable()).getCreatedFromResId() == drawableId;
            }
        }, 5000);
    }

    /** Waits until the server counts the feed's statistic (likeCount, ...) at the value, as the viewer sees it. */
    static void waitForStat(final HomeData.User viewer, final String feedId, final String name, final String value) {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return value.equals(HomeData.stat(viewer, feedId, name));
            }
        }, 5000);
    }

    /** Opens the title bar's menu and taps its item with the text. */
    static void menu(Activity detail, String item) {
        ShadowToast.reset();
        detail.findViewById(R.id.right_layout).performClick();
        Loopers.idleFor(100);
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        RecyclerView items = (RecyclerView) windows.get(windows.size() - 1).findViewById(R.id.rv_list);
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            if (item.equals(((TextView) child.findViewById(R.id.tv_text)).getText().toString())) {
                child.performClick();
                Loopers.idleFor(400);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** Taps the item with the text in the share menu that is showing. */
    static void shareTo(String item) {
        RecyclerView items = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            View row = HomeData.bindRow(items, i);
            if (item.equals(((TextView) row.findViewById(R.id.tv_item_text)).getText().toString())) {
                row.findViewById(R.id.ll_click_content).performClick();
                return;
            }
        }
        throw new AssertionError("no share item " + item);
    }

    /** Taps the right button ("删除") of the confirm dialog that is showing. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.right).performClick();
    }
}
