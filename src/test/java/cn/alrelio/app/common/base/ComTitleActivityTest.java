/*
 * Robolectric tests that drive a ComTitleActivity subclass through its lifecycle and check what
 * the base class sets up: a presenter that exists before initView, the title bar, the content
 * layout placed inside common_content, registration with ActivityCollector, and disposal of the
 * presenter's streams on destroy. They also exercise the static CommonDialogUtil and LoadingDialog
 * helpers, whose state outlives a single activity. Every screen is opened through open(), which
 * records its controller, and closeAll() after each test clears the static dialogs and destroys
 * any screen still alive. That keeps one test's leftovers from reaching the next.
 */
package cn.alrelio.app.common.base;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.alrelio.app.base.app.ActivityCollector;
import cn.alrelio.app.base.base.BaseModel;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.base.base.BaseView;
import cn.alrelio.app.common.R;
import cn.alrelio.app.common.widget.SimpleTitleBar;
import cn.alrelio.app.common.widget.dialog.CommonDialog;
import cn.alrelio.app.common.widget.dialog.CommonDialogUtil;
import cn.alrelio.app.common.widget.dialog.LoadingDialog;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ComTitleActivityTest {

    /** A screen of the app's kind: a title bar over its own content, and a presenter. */
    public static class TitleScreen extends ComTitleActivity<ScreenPresenter> implements BaseView {
        /**
         * Set inside initView to record whether the base class had already created the presenter
         * by then.
         */
        boolean presenterReadyInInitView;

        @Override
        public int getContentLayoutId() {
            // The layout the base class inflates into its content area; the first test finds its
            // tv_tab TextView there.
            return R.layout.tab_bottom_item_view;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
            // A non-null presenter here shows the base class creates mPresenter before it calls
            // initView.
            presenterReadyInInitView = mPresenter != null;
            mTitleBar.setTitle("我的收藏");
        }

        @Override
        public void initPresenter() {
            // Binds the presenter back to this screen; the first test checks that
            // presenter().mView is the screen itself.
            mPresenter.setView(this);
        }

        /**
         * Package-level accessor so the tests can read the inherited mPresenter field.
         */
        ScreenPresenter presenter() {
            return mPresenter;
        }
    }

    /**
     * The presenter's onStart does nothing, so only its view binding and its disposables are
     * exercised.
     */
    public static class ScreenPresenter extends BasePresenter<TitleScreen, BaseModel> {
        @Override
        protected void onStart() {
        }
    }

    /**
     * Every controller made by open(), kept so closeAll can end the screens a test left running.
     */
    private final List<ActivityController<TitleScreen>> screens = new ArrayList<>();

    private ActivityController<TitleScreen> open() {
        // setup() takes the activity through create, start, postCreate, resume and visible, so
        // initView and initPresenter have both run before this returns.
        ActivityController<TitleScreen> controller = Robolectric.buildActivity(TitleScreen.class).setup();
        screens.add(controller);
        return controller;
    }

    @After
    public void closeAll() {
        // The dialog helpers hold their dialogs in static state, so each one is dismissed and
        // cleared here; otherwise the next test would see a dialog bound to a destroyed screen.
        CommonDialogUtil.dismiss();
        CommonDialogUtil.mCommonDialog = null;
        LoadingDialog.cancelDialogForLoading();
        for (ActivityController<TitleScreen> controller : screens) {
            // Some tests destroy their screens themselves, and those controllers are skipped
            // instead of being driven through destroy again.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void screenGetsTitleBarContentPresenterAndErrorDialog() {
        ActivityController<TitleScreen> controller = open();
        TitleScreen screen = controller.get();

        // The base class registers the activity, so the collector reports the newly opened screen
        // as the top one.
        assertSame(screen, ActivityCollector.getTopActivity());
        assertTrue(screen.presenterReadyInInitView);
        assertSame(screen, screen.presenter().mView);
        assertEquals("我的收藏", screen.mTitleBar.getTitle());
        LinearLayout content = screen.findViewById(R.id.common_content);
        // common_content holds exactly one child, the inflated content layout, stretched to the
        // full height.
        assertEquals(1, content.getChildCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getChildAt(0).getLayoutParams().height);
        assertTrue(screen.findViewById(R.id.tv_tab) instanceof TextView);

        // The error prompt that ComDisposableObserver shows: one button, the message.
        CommonDialogUtil.showCommonDialog(screen, "网络连接失败");
        // getLatestDialog returns the dialog most recently shown, which is the one
        // showCommonDialog just built.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
        assertEquals("网络连接失败", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals("确定", ((Button) dialog.findViewById(R.id.left)).getText().toString());
        // The right button is hidden, which leaves a single confirm button on the left.
        assertEquals(View.GONE, dialog.findViewById(R.id.right).getVisibility());
        CommonDialogUtil.dismiss();
        assertFalse(dialog.isShowing());

        // The presenter's streams end with the screen; the title bar's left area closes it.
        Disposable stream = Disposables.empty();
        screen.presenter().addToCompositeDisposable(stream);
        // Clicking the title bar's left area only finishes the activity; destroying it remains the
        // controller's job on the next line.
        screen.findViewById(R.id.left_layout).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        // Destroy disposed the stream added to the presenter, which shows the presenter's
        // composite is cleared when the screen ends.
        assertTrue(stream.isDisposed());
        assertNotSame(screen, ActivityCollector.getTopActivity());
    }

    @Test
    public void errorDialogIsBuiltForTheScreenOnTopNow() {
        ActivityController<TitleScreen> first = open();
        CommonDialogUtil.showCommonDialog(first.get(), "登录已过期");
        CommonDialogUtil.dismiss();
        first.pause().stop().destroy();

        TitleScreen second = open().get();
        CommonDialogUtil.showCommonDialog(second, "请求超时");
        CommonDialog dialog = CommonDialogUtil.getCommonDialog();
        // The dialog's context wraps the second screen, not the destroyed first one, so the helper
        // builds a fresh dialog for the activity it is given.
        assertSame(second, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertTrue(dialog.isShowing());

        // While one is showing, a second message is not swapped in.
        CommonDialogUtil.showCommonDialog(second, "未知错误");
        assertSame(dialog, CommonDialogUtil.getCommonDialog());
        assertEquals("请求超时", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void loadingDialogShowsAgainAfterBackKeyCancel() {
        TitleScreen screen = open().get();
        final boolean[] cancelled = {false};
        LoadingDialog.setCancelDialogCallback(new LoadingDialog.CancelDialogCallback() {
            @Override
            public void onCancel() {
                cancelled[0] = true;
            }
        });
        // Two shows with cancelable true share one dialog and raise the count to 2; the label
        // shows the first message without its trailing dots.
        LoadingDialog.showDialogForLoading(screen, "加载中...", true);
        LoadingDialog.showDialogForLoading(screen, "上传中...", true);
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(2, LoadingDialog.getDialogShowCount());
        assertEquals("加载中", ((TextView) first.findViewById(R.id.id_tv_loading_dialog_text)).getText().toString());

        first.onBackPressed();
        // The cancel listener runs through the main looper, so it is idled before the callback and
        // count are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(first.isShowing());
        assertTrue(cancelled[0]);
        // A back-key cancel resets the count to 0 at once, not one step per earlier show.
        assertEquals(0, LoadingDialog.getDialogShowCount());

        LoadingDialog.showDialogForLoading(screen);
        Dialog second = ShadowDialog.getLatestDialog();
        // After the cancel, the next show builds a new dialog instead of reusing the cancelled
        // one.
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        LoadingDialog.cancelDialogForLoading();
        assertFalse(second.isShowing());
        assertEquals(0, LoadingDialog.getDialogShowCount());
    }

    @Test
    public void loadingDialogIsNotCountedWhileTheTopScreenFinishes() {
        TitleScreen screen = open().get();
        screen.finish();
        // The top screen is finishing, so the show is not counted and the count stays 0.
        LoadingDialog.showDialogForLoading(screen);
        assertEquals(0, LoadingDialog.getDialogShowCount());
    }
}
