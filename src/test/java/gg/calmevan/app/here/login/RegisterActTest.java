/*
 * Drives RegisterAct opened from LoginAct's register link. The full path asks the backend for a
 * code for a fresh phone, waits for it, registers, and walks the first-time setup through
 * UpdateNickNameAct and UpdateSexAct to MainActivity. It then logs in at the backend and checks
 * the stored nickname and sex. Other tests cover the server's toasts for a taken phone and a wrong
 * code, when the two buttons become enabled, the countdown on the code button, and the agreement
 * screen.
 */
package gg.calmevan.app.here.login;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.myself.activity.UpdateNickNameAct;
import gg.calmevan.app.here.ui.myself.activity.UpdateSexAct;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.waitForToast;

/**
 * Registration from the login screen against the backend replacement: the SMS code it sends, the
 * first-time profile setup after it, the app's messages for a taken phone and a wrong code, the
 * checks before a request, the agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActTest {

    private Screens screens;
    private RegisterAct register;

    @Before
    public void setUp() {
        Backend.api();
        AppState.reset();
        screens = new Screens();
        screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginAct.class));
        // settle returns the started LoginAct. Its register link must open RegisterAct within 2000
        // ms.
        screens.settle().findViewById(R.id.tv_go_to_register).performClick();
        register = screens.waitFor(RegisterAct.class, 2000);
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void phoneCodeFromTheServerAndPassword_register_logIn_andSetTheProfileUp() {
        String phone = Accounts.newPhone();
        type(R.id.register_et_phone, phone);
        tap(R.id.register_tv_get_code);
        String code = waitForCode(phone);
        type(R.id.register_et_code, code);
        type(R.id.register_et_pass, "pass1234");
        tap(R.id.register_btn_finish);

        UpdateNickNameAct setup = screens.waitFor(UpdateNickNameAct.class, 10000);
        // On this path the test expects the nickname screen to arrive with the "from" extra set to
        // "first", and the success toast to have been shown.
        assertEquals("first", setup.getIntent().getStringExtra("from"));
        assertTrue(ShadowToast.showedToast("登录成功"));

        // first-time profile setup: nickname, then sex, then the main screen
        String nickname = "新家" + phone;
        ((EditText) setup.findViewById(R.id.et_nick_name)).setText(nickname);
        setup.findViewById(R.id.right_layout).performClick();
        UpdateSexAct sex = screens.waitFor(UpdateSexAct.class, 10000);
        sex.findViewById(R.id.mine_sex_female_layout).performClick();
        sex.findViewById(R.id.right_layout).performClick();
        screens.waitFor(MainActivity.class, 10000);

        // the account works with the password chosen here and holds the profile
        String token = Accounts.accessToken(Backend.login(phone, "pass1234"));
        JsonObject user = new JsonParser().parse(Backend.call("GET", "user", token, null)).getAsJsonObject()
                .getAsJsonObject("user");
        assertEquals(nickname, user.get("nikeName").getAsString());
        assertEquals("FEMALE", user.get("sex").getAsString());
    }

    @Test
    public void takenPhoneOrWrongCode_getTheAppsMessages() {
        String taken = Accounts.newPhone();
        Accounts.registered(taken, "pass1234");
        type(R.id.register_et_phone, taken);
        // For the taken phone no code is ever requested. Any six digits will do here, since the
        // test expects the taken-account toast.
        type(R.id.register_et_code, "000000");
        type(R.id.register_et_pass, "pass1234");
        tap(R.id.register_btn_finish);
        waitForToast("账号已存在");

        String phone = Accounts.newPhone();
        type(R.id.register_et_phone, phone);
        tap(R.id.register_tv_get_code);
        String code = waitForCode(phone);
        // Typing whichever of "000000" and "111111" differs from the real code guarantees a wrong
        // one.
        type(R.id.register_et_code, code.equals("000000") ? "111111" : "000000");
        tap(R.id.register_btn_finish);
        waitForToast("验证码错误");
        assertSame(register, screens.top());
    }

    @Test
    public void buttonsWaitForTheirFields_andBadInputSendsNothing() {
        // The code button needs only a non-empty phone of any length. The finish button needs
        // phone, code and password, so it stays disabled until the password is typed.
        assertFalse(register.register_tv_get_code.isEnabled());
        assertFalse(register.register_btn_finish.isEnabled());
        type(R.id.register_et_phone, "1390000000");
        assertTrue(register.register_tv_get_code.isEnabled());
        type(R.id.register_et_code, "123456");
        assertFalse(register.register_btn_finish.isEnabled());
        type(R.id.register_et_pass, "12345");
        assertTrue(register.register_btn_finish.isEnabled());

        // The ten-digit phone enables both buttons but fails the phone check on either tap.
        tap(R.id.register_tv_get_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        tap(R.id.register_btn_finish);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        String phone = Accounts.newPhone();
        type(R.id.register_et_phone, phone);
        // With a valid phone, the five-character password still in the field fails the minimum
        // length check before any request is sent.
        tap(R.id.register_btn_finish);
        assertEquals("请输入6位数以上密码", ShadowToast.getTextOfLatestToast());

        screens.idleFor(500);
        // Three toasts after 500 ms of idling, one per check, mean no request added a toast of its
        // own.
        assertEquals(3, ShadowToast.shownToastCount());
        assertSame(register, screens.top());
    }

    @Test
    public void getCode_countsDownAndBlocksAnotherRequest() {
        type(R.id.register_et_phone, Accounts.newPhone());
        tap(R.id.register_tv_get_code);
        // Waits up to 3000 ms for the button text to read "59s", which shows the countdown has
        // started. While it counts, the button is not clickable, so no second code can be
        // requested.
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "59s".equals(register.register_tv_get_code.getText().toString());
            }
        }, 3000);
        assertFalse(register.register_tv_get_code.isClickable());
    }

    @Test
    public void userAgreement_opensAndGoesBack() {
        tap(R.id.register_tv_user_agreement);
        UserAgreement agreement = screens.waitFor(UserAgreement.class, 2000);
        // The back arrow must destroy UserAgreement and bring RegisterAct back within 2000 ms.
        agreement.user_agreement_iv_back.performClick();
        screens.waitFor(RegisterAct.class, 2000);
        assertTrue(agreement.isDestroyed());
    }

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /**
     * Idles for 50 ms after the click, so work posted by it runs before the next step.
     */
    private void tap(int id) {
        register.findViewById(id).performClick();
        Loopers.idleFor(50);
    }

    /**
     * Each phone here is new, so any code the backend has recorded for it is the one just
     * requested. This polls for up to 10000 ms until a code appears.
     */
    private static String waitForCode(final String phone) {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.lastCode(phone) != null;
            }
        }, 10000);
        return Backend.lastCode(phone);
    }
}
