/*
 * Checks MainActivity's two bottom tabs for an account signed in during setUp. After each step,
 * assertShown checks which of the fragments tagged HomeFragment and MineFragment is hidden and
 * which tab label has the selected colour. The tests cover tab taps, recreating the activity
 * through an ActivityController, coming back through startMainActivity, and returning from another
 * screen. Waits are fixed idles on the main looper after each click.
 */
package gg.calmevan.app.here.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.login.UserAgreement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Accounts;
import testsupport.AppState;
import testsupport.Backend;
import testsupport.Loopers;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main screen of a logged-in user: the home and mine tabs and their switching.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Screens screens;

    @Before
    public void setUp() {
        Backend.api();
        AppState.reset();
        // Each test needs a stored session before MainActivity opens, so the account is signed in
        // before any screen starts.
        Accounts.signedIn(Accounts.newPhone(), "pass1234");
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void tabsSwitchBetweenHomeAndMine() {
        screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The cast relies on settle returning the activity now on top.
        MainActivity main = (MainActivity) screens.settle();
        // Gives the tab fragments time to be added before they are looked up by tag.
        screens.idleFor(1000);
        // Both fragments are fetched once and reused, so later checks see these same instances
        // change between hidden and shown.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("MineFragment");
        assertShown(main, home, mine, R.id.tv_tab_1, R.id.tv_tab_2);
        assertEquals("动态", ((TextView) main.findViewById(R.id.tv_tab_1)).getText().toString());
        assertEquals("我的", ((TextView) main.findViewById(R.id.tv_tab_2)).getText().toString());

        // ll_click_2 is the tappable area of the second tab; the 300 ms idle lets the fragment
        // switch finish.
        main.findViewById(R.id.ll_click_2).performClick();
        Loopers.idleFor(300);
        assertShown(main, mine, home, R.id.tv_tab_2, R.id.tv_tab_1);

        main.findViewById(R.id.ll_click_1).performClick();
        Loopers.idleFor(300);
        assertShown(main, home, mine, R.id.tv_tab_1, R.id.tv_tab_2);
    }

    @Test
    public void theChosenTab_staysWhenTheScreenIsRecreated() {
        // This test drives the lifecycle itself instead of going through Screens, so it ends the
        // activity itself on its last line.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.ll_click_2).performClick();
        Loopers.idleFor(300);

        // recreate hands back a new activity, so the fragments are looked up again on the new
        // instance's manager.
        MainActivity main = controller.recreate().get();
        Loopers.idleFor(300);
        // The mine tab picked before recreation must still be the shown one.
        assertShown(main, main.getSupportFragmentManager().findFragmentByTag("MineFragment"),
                main.getSupportFragmentManager().findFragmentByTag("HomeFragment"), R.id.tv_tab_2, R.id.tv_tab_1);
        controller.pause().stop().destroy();
    }

    @Test
    public void backFromPublishing_showsHome_once() {
        screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity main = (MainActivity) screens.settle();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("MineFragment");
        main.findViewById(R.id.ll_click_2).performClick();
        Loopers.idleFor(300);

        // a publishing screen ends with this call
        MainActivity.startMainActivity(main);
        // The checks below use the original main, so that instance, not a new one, must switch
        // back to home.
        screens.settle();
        Loopers.idleFor(300);
        assertShown(main, home, mine, R.id.tv_tab_1, R.id.tv_tab_2);

        // later the user picks "mine", opens a screen and comes back: the tab stays
        main.findViewById(R.id.ll_click_2).performClick();
        // Mine is picked again, so the next step can show that a plain return does not reset the
        // tab.
        Loopers.idleFor(300);
        // The agreement screen is started and finished at once, which returns to main as a back
        // press would.
        screens.start(new Intent(main, UserAgreement.class)).finish();
        screens.settle();
        Loopers.idleFor(300);
        // Only the startMainActivity intent resets to home; an ordinary return keeps mine.
        assertShown(main, mine, home, R.id.tv_tab_2, R.id.tv_tab_1);
    }

    /**
     * The fragment's hidden flag and the two label colours must agree; both colours are read from
     * resources, so the check follows the app's palette.
     */
    private static void assertShown(MainActivity main, Fragment shown, Fragment hidden, int selectedTab, int otherTab) {
        assertFalse(shown.isHidden());
        assertTrue(hidden.isHidden());
        assertEquals(main.getResources().getColor(R.color.menu_text_selected),
                ((TextView) main.findViewById(selectedTab)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.menu_text_unselected),
                ((TextView) main.findViewById(otherTab)).getCurrentTextColor());
    }
}
