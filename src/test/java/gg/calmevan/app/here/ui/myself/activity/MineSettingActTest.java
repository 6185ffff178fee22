/*
 * Covers the settings screen reached from the mine tab. The first test visits about, use help
 * (with its expandable questions and its link to feedback) and the privacy statement, returning to
 * the same settings instance between visits. The second checks that uploading logs starts the
 * reporter's SenderService with an on-demand report. The third logs out, then checks the login
 * screen, the removed push alias, and that a fresh launch reaches login without starting the main
 * screen.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.login.LoginAct;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.myself.MineFixture;
import io.dalvonex.alra.app.SenderService;
import io.dalvonex.alra.config.ALRAConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import testsupport.AppState;
import testsupport.Screens;

import static gg.calmevan.app.here.ui.publish.PublishTests.clickLeft;
import static gg.calmevan.app.here.ui.publish.PublishTests.clickRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.findText;

/**
 * Settings, reached from the mine tab: about (contact), use help, privacy statement, and logging
 * out back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineSettingActTest {

    private Screens screens;
    private MineFixture me;

    @Before
    public void setUp() {
        me = MineFixture.signedIn();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void settings_openAboutWithTheContact_useHelp_andThePrivacyStatement() {
        MainActivity main = MineFixture.mineTab(screens);
        // Each sub-screen is opened from this one settings instance, so every visit must come back
        // to it first.
        final MineSettingAct settings = MineFixture.open(screens, main.findViewById(R.id.mine_setting_layout_click), MineSettingAct.class);

        final AboutHereAct about = MineFixture.open(screens, settings.findViewById(R.id.setting_about_layout_click), AboutHereAct.class);
        // The about screen fills in its contact details asynchronously, so the test polls the
        // window's views for the text.
        MineFixture.waitUntil(() -> findText(about.getWindow().getDecorView(), "kefu@here.local") != null);
        assertTrue(findText(about.getWindow().getDecorView(), "100000001") != null);
        clickLeft(about);
        screens.waitFor(MineSettingAct.class, 5000);

        UseHelpAct help = MineFixture.open(screens, settings.findViewById(R.id.setting_use_help_layout_click), UseHelpAct.class);
        ExpandableListView questions = (ExpandableListView) help.findViewById(R.id.expand_list);
        // Five question groups; the header of group 2 is built from the adapter and tapped twice
        // to expand and then collapse it.
        assertEquals(5, questions.getExpandableListAdapter().getGroupCount());
        View group = questions.getExpandableListAdapter().getGroupView(2, false, null, questions);
        group.findViewById(R.id.question1_layout).performClick();
        assertTrue(questions.isGroupExpanded(2));
        group.findViewById(R.id.question1_layout).performClick();
        assertFalse(questions.isGroupExpanded(2));
        // The right-hand button on use help opens feedback.
        clickRight(help);
        FeedBackAct feedback = screens.waitFor(FeedBackAct.class, 5000);
        clickLeft(feedback);
        // Back from feedback lands on use help, and back again on settings.
        clickLeft(screens.waitFor(UseHelpAct.class, 5000));
        screens.waitFor(MineSettingAct.class, 5000);

        PrivacyStatementAct privacy = MineFixture.open(screens, settings.findViewById(R.id.setting_privacy_layout_click), PrivacyStatementAct.class);
        // The statement is a bundled asset page; Robolectric's WebView shadow records the last URL
        // loaded.
        assertEquals("file:///android_asset/statement.html",
                shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        // This screen is closed through its iv_back view, clicked directly rather than through
        // clickLeft.
        privacy.findViewById(R.id.iv_back).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void uploadLogs_startsTheReporterWithAnOnDemandReport() {
        MainActivity main = MineFixture.mineTab(screens);
        MineSettingAct settings = MineFixture.open(screens, main.findViewById(R.id.mine_setting_layout_click), MineSettingAct.class);

        settings.findViewById(R.id.setting_upload_logs_layout_click).performClick();

        // Robolectric records services the application starts; the next one must be the sender
        // service.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SenderService.class.getName(), sent.getComponent().getClassName());
        // The intent must carry the no-thread pid constant and a configuration whose report type
        // is the active-crash kind.
        assertEquals(SenderService.NONE_THREAD_PID, sent.getIntExtra(SenderService.EXTRA_MAIN_THREAD_PID, 0));
        assertEquals(ALRAConfiguration.REPORTS_TYPE_ACTIVE_CRASH,
                ((ALRAConfiguration) sent.getSerializableExtra(SenderService.EXTRA_ALRA_CONFIG)).getReportsType());
    }

    @Test
    public void logout_leadsToTheLoginScreen_dropsThePushAlias_andTheNextStartAsksToLogIn() {
        MainActivity main = MineFixture.mineTab(screens);
        // While signed in, the alias set of this type holds only the user's id.
        assertEquals(Collections.singleton(me.userId), MineFixture.aliases("UMPUSH_AliasType_Here"));
        MineSettingAct settings = MineFixture.open(screens, main.findViewById(R.id.mine_setting_layout_click), MineSettingAct.class);

        settings.findViewById(R.id.setting_logout_btn).performClick();

        // Logging out starts login and finishes both the main screen and settings.
        screens.waitFor(LoginAct.class, 10000);
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        // The alias is removed asynchronously, so the test polls until the set is empty.
        MineFixture.waitUntil(() -> MineFixture.aliases("UMPUSH_AliasType_Here").isEmpty());

        screens.closeAll();
        // Every screen is closed and app state is reset, so the launch below acts as a fresh
        // start.
        AppState.resetWithGuideSeen();
        // Only activities started after this count belong to the relaunch, so earlier ones are
        // left out of the check.
        int before = screens.started().size();
        screens.launchApp();
        screens.waitFor(LoginAct.class, 15000);
        // None of the newly started screens may be the main screen, not even briefly before login.
        for (Activity a : screens.started().subList(before, screens.started().size())) {
            assertFalse(a instanceof MainActivity);
        }
    }
}
