package gg.calmevan.app.here;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import gg.calmevan.app.here.login.LoginAct;
import gg.calmevan.app.here.login.RegisterAct;
import gg.calmevan.app.here.splash.WelcomeGuideActivity;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.myself.activity.MineSettingAct;
import gg.calmevan.app.here.ui.myself.activity.UpdateNickNameAct;
import gg.calmevan.app.here.ui.myself.activity.UpdateSexAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.junit.runners.model.InitializationError;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.dalvonex.alra.app.SenderService;
import testsupport.Accounts;
import testsupport.Backend;
import testsupport.Loopers;
import testsupport.RealSleepClock;
import testsupport.Screens;

/**
 * Starts the app as Android would, under Robolectric: HereApplication, then the launcher activity
 * of the manifest (SplashActivity), and follows every screen the app opens, printing its activity
 * and saving a PNG screenshot of it. Not a test: surefire runs it only when named,
 * {@code mvn -B test -Dtest=StartApp}.
 *
 * <p>Settings (system properties):
 * <ul>
 * <li>here.api: the backend to use, e.g. http://127.0.0.1:8080/api/ (README's server command);
 * unset, the backend replacement is started in this JVM.</li>
 * <li>here.start.phone, here.start.pass: on the login screen the runner types these and taps
 * 登录. With the backend started here, the account is first made on it (registered, profile
 * set), as a user who signed up earlier; with here.start.register=true it is instead registered
 * through the app's register screen, with the SMS code the backend sends, and its profile is
 * set up on the screens that follow (nickname, sex).</li>
 * <li>here.start.again=true: after the screens come to rest, the app is closed and started once
 * more with what the first run stored (guide seen, login token).</li>
 * <li>here.start.uploadLogs=true: on the main screen the user opens the mine tab, 设置, and taps
 * 上传日志 (the crash and log reporter mails the logs: README's mail settings).</li>
 * <li>here.start.crash=true: on the main screen a thread of the app fails with an uncaught
 * exception, which the crash and log reporter logs and mails.</li>
 * <li>here.start.dir: folder of the screenshots, default target/start-app.</li>
 * </ul>
 */
@RunWith(StartApp.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = RealSleepClock.class)
public class StartApp {

    /**
     * The screenshots need Robolectric's native graphics, whose library (in the pinned
     * nativeruntime-dist-compat) exists for some machines only; elsewhere the screens are run and
     * printed without pictures.
     */
    private static final boolean NATIVE_GRAPHICS = StartApp.class.getClassLoader().getResource("native/"
            + (System.getProperty("os.name").toLowerCase().contains("mac") ? "mac" : "linux") + "/"
            + (System.getProperty("os.arch").matches("amd64|x86_64") ? "x86_64" : "aarch64") + "/") != null;

    /** Robolectric's runner, in native graphics mode where the machine has the library for it. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        static {
            System.setProperty("robolectric.graphicsMode", NATIVE_GRAPHICS ? "NATIVE" : "LEGACY");
        }
    }

    /** How long a screen stays before it is photographed and the user acts on it. */
    private static final long SETTLE_MS = 1500;
    /** The run ends when nothing new happened for this long. */
    private static final long QUIET_MS = 6000;

    private final String phone = System.getProperty("here.start.phone");
    private final String pass = System.getProperty("here.start.pass");
    private final boolean register = Boolean.getBoolean("here.start.register");
    /** A backend started outside (README's server command), named by here.api. */
    private final boolean outsideBackend = System.getProperty("here.api") != null;
    private final File dir = new File(System.getProperty("here.start.dir", "target/start-app"));

    private final Set<Activity> shot = new HashSet<>();
    private int screen;
    private int toasts;
    private boolean loginTyped;
    private boolean registerTapped;
    private boolean uploadLogs = Boolean.getBoolean("here.start.uploadLogs");
    private boolean crash = Boolean.getBoolean("here.start.crash");

    @Test
    public void start() throws Exception {
        if (!outsideBackend) {
            System.out.println("backend replacement started here: " + Backend.api());
            if (phone != null && pass != null && !register) {
                Accounts.registered(phone, pass);
                System.out.println("account " + phone + " registered on the backend, profile set");
            }
        } else {
            System.out.println("backend: " + System.getProperty("here.api"));
        }
        dir.mkdirs();

        run("first start");
        if (Boolean.getBoolean("here.start.again")) {
            run("second start");
        }
        System.out.println("screenshots in " + dir.getAbsolutePath());
    }

    private void run(String title) throws IOException {
        System.out.println("== " + title + ": launcher intent of the manifest");
        Screens screens = new Screens();
        screens.launchApp();
        int printed = 0;
        Activity top = null;
        long topSince = 0;
        long lastChange = System.currentTimeMillis();
        while (System.currentTimeMillis() - lastChange < QUIET_MS) {
            Activity now = screens.idleFor(100);
            List<Activity> started = screens.started();
            for (; printed < started.size(); printed++) {
                lastChange = System.currentTimeMillis();
            }
            printToasts();
            runStartedServices();
            if (now != top) {
                top = now;
                topSince = System.currentTimeMillis();
            }
            // screens that closed before they were photographed (e.g. one that finishes at once)
            for (Activity a : started) {
                if (!shot.contains(a) && a != top && (a.isFinishing() || a.isDestroyed())) {
                    photograph(a, "");
                }
            }
            if (top != null && !shot.contains(top)
                    && System.currentTimeMillis() - topSince >= SETTLE_MS) {
                photograph(top, "");
                if (actAsUser(screens, top)) {
                    lastChange = System.currentTimeMillis();
                }
            }
        }
        System.out.println("   (nothing new for " + QUIET_MS / 1000 + " s; on screen: "
                + (top == null ? "none" : top.getClass().getName()) + ")");
        screens.closeAll();
    }

    /** What a user does on the screens the runner knows; true when it did something. */
    private boolean actAsUser(Screens screens, Activity a) throws IOException {
        if (a instanceof WelcomeGuideActivity) {
            ViewPager pager = (ViewPager) a.findViewById(R.id.welcome_guide_view_pager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            Loopers.idleFor(500);
            photograph(a, "-last-page");
            user("swipes to the last guide page and taps 立即体验");
            a.findViewById(R.id.welcome_guide_btn_start).performClick();
            return true;
        }
        if (a instanceof LoginAct && phone != null && pass != null) {
            if (register && !registerTapped) {
                registerTapped = true;
                user("taps 注册账号");
                a.findViewById(R.id.tv_go_to_register).performClick();
                return true;
            }
            if (!loginTyped) {
                loginTyped = true;
                ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
                ((EditText) a.findViewById(R.id.et_pass)).setText(pass);
                user("types " + phone + " and the password, taps 登录");
                a.findViewById(R.id.btn_login).performClick();
                return true;
            }
        }
        if (a instanceof RegisterAct && register) {
            ((EditText) a.findViewById(R.id.register_et_phone)).setText(phone);
            user("types " + phone + ", taps 获取验证码");
            a.findViewById(R.id.register_tv_get_code).performClick();
            String code = null;
            for (int i = 0; i < 100 && code == null; i++) {
                screens.idleFor(100);
                code = outsideBackend ? System.getProperty("here.start.code") : Backend.lastCode(phone);
            }
            if (code == null) {
                System.out.println("   no SMS code (with an outside backend give it as -Dhere.start.code)");
                return false;
            }
            ((EditText) a.findViewById(R.id.register_et_code)).setText(code);
            ((EditText) a.findViewById(R.id.register_et_pass)).setText(pass);
            user("types the SMS code " + code + " and a password, taps 完成");
            a.findViewById(R.id.register_btn_finish).performClick();
            return true;
        }
        if (a instanceof MainActivity && crash) {
            crash = false;
            System.out.println("   a thread of the app fails with an uncaught exception");
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    throw new IllegalStateException("crash tried from the start runner");
                }
            }, "worker");
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            if (!uploadLogs) {
                return true;
            }
        }
        if (a instanceof MainActivity && uploadLogs) {
            user("opens the mine tab, taps 设置");
            a.findViewById(R.id.ll_click_2).performClick();
            screens.idleFor(1500);
            a.findViewById(R.id.mine_setting_layout_click).performClick();
            return true;
        }
        if (a instanceof MineSettingAct && uploadLogs) {
            uploadLogs = false;
            user("taps 上传日志");
            a.findViewById(R.id.setting_upload_logs_layout_click).performClick();
            return true;
        }
        // the profile setup that a new account goes through (the "mine" screens)
        if (a instanceof UpdateNickNameAct && register) {
            ((EditText) a.findViewById(R.id.et_nick_name)).setText("用户" + phone);
            user("types a nickname, taps 保存");
            a.findViewById(R.id.title_bar).findViewById(R.id.right_layout).performClick();
            return true;
        }
        if (a instanceof UpdateSexAct && register) {
            user("picks 男, taps 保存");
            a.findViewById(R.id.mine_sex_male_layout).performClick();
            Loopers.idleFor(100);
            a.findViewById(R.id.title_bar).findViewById(R.id.right_layout).performClick();
            return true;
        }
        return false;
    }

    /**
     * Runs the services the app started, as the system would: the crash and log reporter's
     * SenderService handles its intent (not destroyed: on a device it ends its processes then).
     */
    private void runStartedServices() {
        Intent intent;
        while ((intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("   service " + intent.getComponent().getClassName());
            if (SenderService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(SenderService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    private void printToasts() {
        int count = ShadowToast.shownToastCount();
        if (count > toasts) {
            toasts = count;
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void user(String what) {
        System.out.println("   user: " + what);
    }

    /** Draws the activity's window (decor view, with the action bar) into a PNG file. */
    private void photograph(Activity a, String suffix) throws IOException {
        if (suffix.isEmpty()) {
            shot.add(a);
            screen++;
        }
        if (!NATIVE_GRAPHICS) {
            System.out.println((suffix.isEmpty() ? String.format("%2d ", screen) : "   ")
                    + a.getClass().getName() + (a.isFinishing() ? " (finished)" : "")
                    + " (no screenshot: no native graphics library for this machine)");
            return;
        }
        View decor = a.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            // never shown on a window (finished at once): lay it out at the screen's size
            DisplayMetrics dm = a.getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s%s.png", screen, a.getClass().getSimpleName(), suffix));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println((suffix.isEmpty() ? String.format("%2d ", screen) : "   ")
                + a.getClass().getName() + (a.isFinishing() ? " (finished)" : "") + " -> " + file.getPath());
    }
}
