/*
 * Checks the feedback send button: text made only of spaces is refused with a toast and the screen
 * stays open, while written text is sent and the screen finishes.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.widget.EditText;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.myself.MineFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Loopers;
import testsupport.Screens;

import static gg.calmevan.app.here.ui.publish.PublishTests.assertToast;
import static gg.calmevan.app.here.ui.publish.PublishTests.clickRight;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Feedback, from the mine tab's help row.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActTest {

    private Screens screens;

    @Before
    public void setUp() {
        MineFixture.signedIn();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void anEmptyFeedbackIsRefused_aWrittenOneIsSentAndTheScreenCloses() {
        MainActivity main = MineFixture.mineTab(screens);
        FeedBackAct feedback = MineFixture.open(screens, main.findViewById(R.id.mine_help_layout_click), FeedBackAct.class);
        EditText text = (EditText) feedback.findViewById(R.id.et_feedback_hint);

        // Only spaces, so the refusal is shown to cover blank text as well as empty text.
        text.setText("   ");
        clickRight(feedback);
        // Runs queued main-thread work so the toast exists before it is asserted.
        Loopers.idleFor(300);
        assertToast("反馈意见不能为空");
        assertFalse(feedback.isFinishing());

        text.setText("希望能按风格筛选整屋");
        clickRight(feedback);
        // This send goes to the backend, so the test waits for the success toast instead of idling
        // for a fixed time.
        Screens.waitForToast("反馈意见已提交");
        assertTrue(feedback.isFinishing());
    }
}
