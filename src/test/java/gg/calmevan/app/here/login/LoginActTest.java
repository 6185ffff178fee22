/*
 * Drives LoginAct from a fresh start: setUp resets app state, starts the screen and keeps the
 * instance. Tests register accounts directly at the backend, type into the fields, tap through the
 * private helpers, and then wait for MainActivity or a toast. A successful login must finish
 * LoginAct, show the success toast, and leave an AUTHORIZED account in the account repository. The
 * WeChat test first gets a token from the third-party endpoint, so the profile can be completed
 * before the app's own sign-in runs.
 */
package gg.calmevan.app.here.login;

import android.content.Intent;
import android.widget.EditText;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.base.AccountState;
import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Accounts;
import testsupport.AppState;
import testsupport.Backend;
import testsupport.Loopers;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The login screen against the backend replacement: phone and password, the sign-in stand-in,
 * and the checks before a request is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActTest {

    private Screens screens;
    private LoginAct login;

    @Before
    public void setUp() {
        Backend.api();
        AppState.reset();
        screens = new Screens();
        screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginAct.class));
        login = (LoginAct) screens.settle();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void phoneAndPassword_logIn_andOpenTheMainScreen() {
        String phone = Accounts.newPhone();
        Accounts.registered(phone, "pass1234");

        type(R.id.et_phone, phone);
        type(R.id.et_pass, "pass1234");
        tap(R.id.btn_login);

        screens.waitFor(MainActivity.class, 10000);
        // isFinishing is checked rather than isDestroyed: finish has been called, but destruction
        // may not have run yet.
        assertTrue(login.isFinishing());
        assertTrue(ShadowToast.showedToast("登录成功"));
        AccountInfo stored = RepositoryInjection.provideAccountRepository().getAccountInfo().blockingFirst();
        assertEquals(AccountState.AUTHORIZED, stored.getAccountState());
        assertEquals(phone, stored.getUsername());
    }

    @Test
    public void wrongPassword_showsTheAppsMessage_notTheExpiredLoginDialog() {
        String phone = Accounts.newPhone();
        Accounts.registered(phone, "pass1234");

        type(R.id.et_phone, phone);
        type(R.id.et_pass, "wrong-pass");
        tap(R.id.btn_login);

        // The wrong password must produce the app's own toast. After 300 ms more of idling there
        // must be no dialog at all, so the expired-login dialog never opens for this refusal.
        Screens.waitForToast("账号或密码有误");
        screens.idleFor(300);
        assertNull(ShadowDialog.getLatestDialog());
        assertSame(login, screens.top());
    }

    @Test
    public void weChatSignIn_getsTheServersToken_andOpensTheMainScreen() {
        // the stand-in signs in to WeChat as openid "standin_weixin"; its profile is complete on the server
        String token = Accounts.accessToken(Backend.call("POST", "thrid-party/token", null,
                "{\"accessCode\":\"standin_weixin_token\",\"uid\":\"standin_weixin\",\"vendor\":\"WECHAT\"}"));
        Accounts.completeProfile(token, "微信登录测试");

        tap(R.id.iv_wechat_login);

        screens.waitFor(MainActivity.class, 10000);
        assertTrue(ShadowToast.showedToast("登录成功"));
        AccountInfo stored = RepositoryInjection.provideAccountRepository().getAccountInfo().blockingFirst();
        assertEquals(AccountState.AUTHORIZED, stored.getAccountState());
    }

    @Test
    public void loginButton_waitsForBothFields_andBadInputSendsNothing() {
        // The login button depends only on both fields being non-empty, not on their length: "123"
        // as a password enables it, and clearing the phone disables it again.
        assertFalse(login.btn_login.isEnabled());
        type(R.id.et_phone, "13900000000");
        assertFalse(login.btn_login.isEnabled());
        type(R.id.et_pass, "123");
        assertTrue(login.btn_login.isEnabled());
        type(R.id.et_phone, "");
        assertFalse(login.btn_login.isEnabled());

        // Ten digits fail the phone check. The next step uses an eleven-digit phone with a
        // five-character password, which fails the 6 to 20 length check.
        type(R.id.et_phone, "1390000000");
        tap(R.id.btn_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(R.id.et_phone, "13900000000");
        type(R.id.et_pass, "12345");
        tap(R.id.btn_login);
        assertEquals("密码长度必须为6-20位", ShadowToast.getTextOfLatestToast());

        screens.idleFor(500);
        // Exactly two toasts after 500 ms of idling, one per check, show that neither tap sent a
        // request that produced a toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertSame(login, screens.top());
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * Idles for 50 ms after the click, so work posted by it runs before the next assertion.
     */
    private void tap(int id) {
        login.findViewById(id).performClick();
        Loopers.idleFor(50);
    }
}
