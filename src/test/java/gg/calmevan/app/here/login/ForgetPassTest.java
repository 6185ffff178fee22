/*
 * Drives the forgotten-password screen opened from LoginAct's link. setUp registers a fresh phone
 * with "oldpass1", keeps the code sent at registration and opens ForgetPass. In the success test,
 * the password is reset with the code sent for this request, and the app then logs in with the new
 * password. The two failure tests check the toasts, check that ForgetPass stays on top, and then
 * log in at the backend with the old password.
 */
package gg.calmevan.app.here.login;

import android.content.Intent;
import android.widget.EditText;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import testsupport.Accounts;
import testsupport.AppState;
import testsupport.Backend;
import testsupport.Loopers;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The forgotten password, reset from the login screen with the code the backend replacement sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPassTest {

    private Screens screens;
    private LoginAct login;
    private ForgetPass forget;
    private String phone;
    /**
     * Lets waitForCode tell the registration code apart from the one the reset request causes the
     * backend to record.
     */
    private String registrationCode;

    @Before
    public void setUp() {
        Backend.api();
        AppState.reset();
        phone = Accounts.newPhone();
        Accounts.registered(phone, "oldpass1");
        // Read before any reset request, so the next code recorded for this phone can be
        // recognised as new.
        registrationCode = Backend.lastCode(phone);
        screens = new Screens();
        screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginAct.class));
        login = (LoginAct) screens.settle();
        login.findViewById(R.id.tv_forget_pass).performClick();
        forget = screens.waitFor(ForgetPass.class, 2000);
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void resetWithTheCode_thenLogInWithTheNewPassword() {
        type(forget, R.id.forget_pass_et_phone, phone);
        tap(forget, R.id.forget_pass_tv_get_code);
        // Checked right after tap's 50 ms of idling, so the confirmation toast must already be
        // showing by then.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_pass_et_code, waitForCode());
        type(forget, R.id.forget_pass_et_pass, "newpass1");
        tap(forget, R.id.forget_pass_btn_finish);

        // assertSame shows that the original LoginAct instance returns to the top, not a new copy,
        // and ForgetPass is destroyed.
        assertSame(login, screens.waitFor(LoginAct.class, 10000));
        assertTrue(forget.isDestroyed());
        assertTrue(ShadowToast.showedToast("密码重置成功"));

        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pass, "newpass1");
        tap(login, R.id.btn_login);
        // Reaching MainActivity proves the backend accepts the new password.
        screens.waitFor(MainActivity.class, 10000);
    }

    @Test
    public void wrongCode_keepsTheOldPassword() {
        type(forget, R.id.forget_pass_et_phone, phone);
        tap(forget, R.id.forget_pass_tv_get_code);
        String code = waitForCode();
        // Typing whichever of "000000" and "111111" differs from the real code guarantees a wrong
        // code.
        type(forget, R.id.forget_pass_et_code, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.forget_pass_et_pass, "newpass1");
        tap(forget, R.id.forget_pass_btn_finish);

        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("验证码错误");
            }
        }, 10000);
        // After the wrong-code toast the screen stays put, and the old password must still log in
        // at the backend.
        assertSame(forget, screens.top());
        Backend.login(phone, "oldpass1");
    }

    @Test
    public void badPhoneOrShortPassword_sendNothing() {
        // A ten-digit phone fails the phone check on both the code button and the finish button,
        // so neither sends a request.
        type(forget, R.id.forget_pass_et_phone, "2390000000");
        tap(forget, R.id.forget_pass_tv_get_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_pass_et_code, "123456");
        type(forget, R.id.forget_pass_et_pass, "newpass1");
        tap(forget, R.id.forget_pass_btn_finish);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.forget_pass_et_phone, phone);
        // With a valid phone, a five-character password falls below the minimum and gets the
        // length toast instead.
        type(forget, R.id.forget_pass_et_pass, "12345");
        tap(forget, R.id.forget_pass_btn_finish);
        assertEquals("请输入6位数以上密码", ShadowToast.getTextOfLatestToast());

        screens.idleFor(500);
        // After 500 ms more of idling there are still exactly three toasts: two phone messages and
        // one password message. So no request ran that could add a toast of its own.
        assertEquals(3, ShadowToast.shownToastCount());
        assertSame(forget, screens.top());
        Backend.login(phone, "oldpass1");
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Idles the loopers for 50 ms after each click, so work posted by the click runs before the
     * next step.
     */
    private static void tap(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        Loopers.idleFor(50);
    }

    /** The code sent for this request: not the one sent at the registration. */
    private String waitForCode() {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !registrationCode.equals(Backend.lastCode(phone));
            }
        }, 10000);
        return Backend.lastCode(phone);
    }
}
