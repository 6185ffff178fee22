/*
 * Checks how ComDisposableObserver handles a call the backend refuses when no user is logged in.
 * The request runs on the io scheduler and is observed on the main thread. Both the success
 * callback and the HTTP error callback record into a list that must stay empty. Instead, the
 * common dialog must show the expired-login message, and tapping its left button must start
 * LoginAct and close the dialog. setUp registers a bare Activity with ActivityCollector, so there
 * is a screen to show the dialog and to record the started intent.
 */
package gg.calmevan.app.here.data.source.handler;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.alrelio.app.base.app.ActivityCollector;
import cn.alrelio.app.base.base.CompositeDisposableOperation;
import cn.alrelio.app.common.R;
import cn.alrelio.app.common.widget.dialog.CommonDialog;
import cn.alrelio.app.common.widget.dialog.CommonDialogUtil;

import gg.calmevan.app.here.data.entity.MyUserInfo;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.login.LoginAct;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

import testsupport.AppState;
import testsupport.Backend;
import testsupport.Loopers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComDisposableObserverTest {

    private Activity screen;

    @Before
    public void setUp() {
        AppState.reset();
        Backend.api();
        // The dialog is kept in a static field, so it is cleared first. Otherwise a dialog left
        // over from an earlier test would satisfy the wait below at once.
        CommonDialogUtil.mCommonDialog = null;
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityCollector.addActivity(screen);
    }

    @After
    public void tearDown() {
        // Undoes setUp, so the static dialog and the collector's activity list do not carry over
        // into the next test.
        CommonDialogUtil.dismiss();
        ActivityCollector.removeActivity(screen);
    }

    /** A call refused for want of a login: no result and no toast, but a dialog that leads to the login. */
    @Test
    public void aRefusedLoginAsksToLogInAgain() {
        final List<Object> seen = new ArrayList<>();
        final CompositeDisposable owner = new CompositeDisposable();
        RepositoryInjection.provideUserRepository().getMyUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<MyUserInfo>(new CompositeDisposableOperation() {
                    @Override
                    public void addToCompositeDisposable(Disposable disposable) {
                        owner.add(disposable);
                    }
                }) {
                    @Override
                    public void onSuccess(MyUserInfo myUserInfo) {
                        seen.add(myUserInfo);
                    }

                    @Override
                    protected void onHttpError(HttpException httpException) {
                        seen.add(httpException);
                    }
                });

        // Runs the main looper until the result delivered on the main thread has produced a
        // visible dialog, giving up after 10000 ms.
        Loopers.idleUntil(() -> CommonDialogUtil.getCommonDialog() != null
                && CommonDialogUtil.getCommonDialog().isShowing(), 10000);
        CommonDialog dialog = CommonDialogUtil.getCommonDialog();
        assertEquals("登录失效,请重新登录", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // Neither onSuccess nor onHttpError ran, so the refused call never reached the subclass's
        // callbacks.
        assertTrue(seen.isEmpty());

        dialog.findViewById(R.id.left).performClick();

        // Robolectric records intents started from the activity registered in setUp, and this
        // reads the one the dialog's button launched.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }
}
