/*
 * Robolectric test of the tag card editor, started with a picture and a label. It drags the card
 * to the left edge with touch events and checks that a flip is refused there. Tapping the title
 * bar's right button starts the publish screen, whose intent must carry the card's text, side and
 * position. The test then deletes the card through a long press and its dialog, and checks that
 * the next publish intent has no tag but the same picture file.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.io.File;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.publish.PublishImageDTO;
import gg.calmevan.app.here.widget.TagCardImageView;
import gg.calmevan.app.here.widget.TagCardView;
import testsupport.Loopers;
import testsupport.Screens;

import static gg.calmevan.app.here.ui.publish.PublishTests.assertToast;
import static gg.calmevan.app.here.ui.publish.PublishTests.clickRight;
import static gg.calmevan.app.here.ui.publish.PublishTests.latestDialog;
import static gg.calmevan.app.here.ui.publish.PublishTests.putPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.findExact;
import static testsupport.Screens.findText;

/**
 * The tag card on the picture: a label too long for the other side does not flip, the card's
 * side and position go on to the publish screen, and a deleted card sends no tag.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTagCardEditActivityTest {

    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void aCardAtTheLeftEdgeStaysRightAndADeletedCardSendsNoTag() {
        // A 640 by 640 JPEG on shared storage, passed to the editor as the file itself.
        File picture = putPicture("shelf.jpg", 640, 640, Color.YELLOW);
        String label = "书柜";
        Activity edit = screens.start(new Intent(RuntimeEnvironment.getApplication(), AddTagCardEditActivity.class)
                .putExtras(AddTagCardEditActivity.createBundle(new AddTagCardEditActivity.AddTagCardEditActBundleContent(picture, label))));
        // Gives the editor time to lay out the picture and place its card before getTagCard reads
        // it.
        Loopers.idleFor(300);
        TagCardImageView image = (TagCardImageView) edit.findViewById(R.id.tc_tag_card_group_view);
        TagCardView card = image.getTagCard(0);
        // The card starts with its label on the right.
        assertFalse(card.isShowTagInLeft());
        // dragged by its label to the left edge, where the label has no room on the left
        View tag = card.findViewById(R.id.tv_tag_name_right);
        long now = SystemClock.uptimeMillis();
        // The three events share one down time and are given in the label's own coordinates. From
        // (5, 5) the move goes to (-295, 25): 300 px left and 20 down. The up event at the same
        // point ends the drag.
        tag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tag.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, -295, 25, 0));
        tag.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, -295, 25, 0));
        Loopers.idleFor(100);
        // Positions are fractions of the picture, so below 0.1 means near the left edge.
        assertTrue(card.getTagPosX() < 0.1);
        // Tapping the point tries to flip the label, which is refused because there is no room on
        // the left.
        card.findViewById(R.id.rl_click_point).performClick();
        assertToast("位置不足，无法翻转");
        assertFalse(card.isShowTagInLeft());

        clickRight(edit);
        // getNextStartedActivity removes the intent it returns, so the later call below reads the
        // start made after the delete.
        PublishImageDTO.PictureTagsBean sent = PublishImageActivity.getDataFromIntent(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).getPictureTagsBean();
        assertNotNull(sent);
        assertEquals(label, sent.getContent());
        assertEquals("RIGHT", sent.getDirection());
        assertTrue(sent.getX() < 0.1);
        // After moving 20 px down, the card's y must lie between 0.5 and 0.6.
        assertTrue(sent.getY() > 0.5 && sent.getY() < 0.6);

        // a long press on the label asks, and 确定 takes the card away
        card.findViewById(R.id.tv_tag_name_right).performLongClick();
        Dialog ask = latestDialog();
        assertNotNull(findText(ask.getWindow().getDecorView(), "删除这个标签?"));
        findExact(ask.getWindow().getDecorView(), "确定").performClick();
        assertFalse(ask.isShowing());
        // The deleted card is no longer in use on the picture.
        assertFalse(image.isUsed(card));
        clickRight(edit);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNull(PublishImageActivity.getDataFromIntent(next).getPictureTagsBean());
        // Even with no tag, the same picture file goes on to the publish screen.
        assertTrue(PublishImageActivity.getDataFromIntent(next).getImageFile().equals(picture));
    }
}
