/*
 * Starts the app from its launcher entry under Robolectric and checks which activities open, in
 * what order and how often. Each test starts from the backend and app state set in setUp, then
 * seeds the FIRST_OPEN flag or a signed-in account before launching. The checks read
 * screens.started(), which the tests treat as a list that grows in start order. The two private
 * helpers turn that list into classes and count them. Waits and time checks run on the main
 * looper's clock, which the Loopers and Screens idle calls move forward.
 */
package gg.calmevan.app.here.splash;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.alrelio.app.common.utils.SPUtils;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.login.LoginAct;
import gg.calmevan.app.here.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import testsupport.Accounts;
import testsupport.AppState;
import testsupport.Backend;
import testsupport.Loopers;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's start from the launcher: HereApplication, SplashActivity of the manifest, then the
 * guide, the advertising page, login or main, against the backend replacement (one launch image
 * of 3 seconds).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The Robolectric application, used as the context when SPUtils reads and writes the
     * FIRST_OPEN flag.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Screens screens;

    @Before
    public void setUp() {
        Backend.api();
        AppState.reset();
        // A new Screens for each test keeps started() limited to this test's activities, which the
        // counts below rely on.
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void firstStartShowsTheGuideThenLogin_laterStartsSkipTheGuide() {
        screens.launchApp();
        WelcomeGuideActivity guide = screens.waitFor(WelcomeGuideActivity.class, 2000);
        // The splash must be the first activity started, and it must already be finishing once the
        // guide is up.
        assertEquals(SplashActivity.class, screens.started().get(0).getClass());
        assertTrue(screens.started().get(0).isFinishing());

        // the start button shows on the last page only
        final View start = guide.findViewById(R.id.welcome_guide_btn_start);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.welcome_guide_view_pager);
        assertEquals(View.GONE, start.getVisibility());
        // Jumps straight to the last index, count - 1, instead of swiping; the 100 ms idle lets
        // the page change take effect before visibility is read.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Loopers.idleFor(100);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        screens.waitFor(LoginAct.class, 2000);
        // Leaving the guide by its start button must store FIRST_OPEN as true; the other tests set
        // it themselves to skip the guide.
        assertTrue(SPUtils.getSharedBooleanData(app, "FIRST_OPEN"));

        // the next start, as a new process with the same storage: no guide, no token -> login
        screens.closeAll();
        AppState.reset();
        // Remembers how many activities came before, so the second launch's activities can be
        // sliced off the same growing list.
        int before = screens.started().size();
        screens.launchApp();
        // The 15 s limit leaves room for the splash's two-second decision and the three-second
        // advertising countdown checked in the next test.
        screens.waitFor(LoginAct.class, 15000);
        // The extra idle gives a second LoginAct time to start, so the count of exactly one below
        // means something.
        screens.idleFor(1500);
        List<Class<?>> second = classes(screens.started().subList(before, screens.started().size()));
        assertFalse(second.contains(WelcomeGuideActivity.class));
        assertEquals(SplashActivity.class, second.get(0));
        assertEquals(1, count(second, LoginAct.class));
    }

    @Test
    public void launchImageOnTheServer_advertisingPageShowsItAndCountsDown() {
        // With the guide marked as seen, the launch goes straight to the splash's decision.
        SPUtils.put(app, "FIRST_OPEN", true);
        long start = SystemClock.uptimeMillis();
        screens.launchApp();
        final AdvertisingAct ad = screens.waitFor(AdvertisingAct.class, 5000);
        // the splash decides on its second tick, two seconds in (the main looper's clock)
        assertTrue(SystemClock.uptimeMillis() - start >= 1900);

        // Both extras come from the server's single launch image: its URL and its display time in
        // seconds.
        assertTrue(ad.getIntent().getStringExtra("imgUrl").endsWith("launch-1.png"));
        assertEquals(3, ad.getIntent().getIntExtra("displayTime", 0));
        final TextView skip = (TextView) ad.findViewById(R.id.skip_btn);
        // Each countdown label must appear in turn, within 2.5 s of the one before, so the count
        // has to step down 3, 2, 1 on its own.
        for (final String text : new String[]{"3 跳过", "2 跳过", "1 跳过"}) {
            Loopers.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text.equals(skip.getText().toString());
                }
            }, 2500);
        }
        screens.waitFor(LoginAct.class, 5000);
        // After the countdown, login opens without a tap and the advertising page has finished.
        assertTrue(ad.isFinishing());
    }

    @Test
    public void skipOnTheAdvertisingPage_goesOnAtOnce_andOnlyOnce() {
        SPUtils.put(app, "FIRST_OPEN", true);
        screens.launchApp();
        AdvertisingAct ad = screens.waitFor(AdvertisingAct.class, 5000);
        ad.findViewById(R.id.skip_btn).performClick();
        // The 1.5 s limit is well under the three-second countdown, so login must come from the
        // tap, not the timer.
        screens.waitFor(LoginAct.class, 1500);
        // Idling 4 s, past the end of the countdown, shows the timer does not start a second login
        // after the skip.
        screens.idleFor(4000);
        assertEquals(1, count(classes(screens.started()), LoginAct.class));
    }

    @Test
    public void storedToken_opensTheMainScreen() {
        // an earlier session logged in and left its token in the app's storage
        Accounts.signedIn(Accounts.newPhone(), "pass1234");
        // State is reset after signing in, in the same order HomeData.loggedInViewer uses, so the
        // launch has to find the stored token.
        AppState.resetWithGuideSeen();

        screens.launchApp();
        screens.waitFor(MainActivity.class, 15000);
        // The launch must reach the main screen without passing through login at all.
        assertEquals(0, count(classes(screens.started()), LoginAct.class));
    }

    /**
     * Keeps the order of the activities, so results can be compared by index against class
     * literals.
     */
    private static List<Class<?>> classes(List<Activity> activities) {
        List<Class<?>> result = new ArrayList<>();
        for (Activity a : activities) {
            result.add(a.getClass());
        }
        return result;
    }

    /**
     * Compares with ==, so subclasses are not counted; for example [SplashActivity, LoginAct,
     * LoginAct] and LoginAct gives 2.
     */
    private static int count(List<Class<?>> classes, Class<?> cls) {
        int n = 0;
        for (Class<?> c : classes) {
            n += c == cls ? 1 : 0;
        }
        return n;
    }
}
