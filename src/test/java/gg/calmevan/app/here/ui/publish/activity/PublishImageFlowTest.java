/*
 * Drives a picture post end to end: picking the newest shared picture, placing a custom tag card
 * on it, choosing a category tag, writing the text and publishing, with each refused input checked
 * by its toast. Screens waits for each next activity in turn and carries the tag screen's result
 * back to the publish screen. After publishing, the post is read back with findFeed to check the
 * picture size, the card's name, side and position and the tag, and then the home timeline is
 * polled until it shows the text.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.Color;
import java.util.concurrent.Callable;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.widget.TagCardImageView;
import testsupport.Loopers;
import testsupport.Screens;

import static gg.calmevan.app.here.ui.publish.PublishTests.assertToast;
import static gg.calmevan.app.here.ui.publish.PublishTests.clickRight;
import static gg.calmevan.app.here.ui.publish.PublishTests.findCheckBox;
import static gg.calmevan.app.here.ui.publish.PublishTests.findFeed;
import static gg.calmevan.app.here.ui.publish.PublishTests.latestDialog;
import static gg.calmevan.app.here.ui.publish.PublishTests.pickFirst;
import static gg.calmevan.app.here.ui.publish.PublishTests.putPicture;
import static gg.calmevan.app.here.ui.publish.PublishTests.repeat;
import static gg.calmevan.app.here.ui.publish.PublishTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.deliverResult;
import static testsupport.Screens.findText;

/**
 * A picture post from the main screen's publish entry: pick a picture, place a custom tag card on
 * it, choose a tag, write the text and publish; the post then reads back from the server and shows
 * in the timeline.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishImageFlowTest {

    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void publishesAPictureWithATagCardAndATag() {
        signIn();
        // older.jpg is backdated a minute, so sofa.jpg is the newest; as the picker lists newest
        // first, pickFirst takes sofa.jpg, which the 640 by 480 read back below confirms.
        putPicture("older.jpg", 320, 240, Color.GRAY).setLastModified(System.currentTimeMillis() - 60000);
        putPicture("sofa.jpg", 640, 480, Color.ORANGE);

        screens.launchApp();
        MainActivity main = screens.waitFor(MainActivity.class, 20000);
        main.findViewById(R.id.iv_click_publish).performClick();
        Dialog publishDialog = latestDialog();
        publishDialog.findViewById(R.id.ll_click_publish_image).performClick();

        // the image picker lists the shared pictures, newest first; one tap picks it
        ISListActivity picker = screens.waitFor(ISListActivity.class, 5000);
        // pickFirst is expected to give 2 here, matching the two pictures put above.
        assertEquals(2, pickFirst(picker));
        AddTagCardActivity card = screens.waitFor(AddTagCardActivity.class, 5000);
        card.findViewById(R.id.btn_click_add_tag_card).performClick();
        AddPointImageTagActivity pointTags = screens.waitFor(AddPointImageTagActivity.class, 5000);
        RecyclerView presets = (RecyclerView) pointTags.findViewById(R.id.rv_list);
        // The point-tag screen offers twelve preset tags; its right button goes on to a custom tag
        // instead.
        assertEquals(12, presets.getAdapter().getItemCount());
        clickRight(pointTags);

        // a custom tag: empty and too long texts get the app's messages
        CustomTagActivity custom = screens.waitFor(CustomTagActivity.class, 5000);
        EditText tagText = (EditText) custom.findViewById(R.id.et_tag);
        clickRight(custom);
        assertToast("请输入内容");
        // Sixteen characters is one over the 15 allowed.
        tagText.setText(repeat('沙', 16));
        clickRight(custom);
        assertToast("允许1-15个字符");
        // The surrounding spaces are accepted, and the name comes back from the server trimmed to
        // "北欧沙发".
        tagText.setText(" 北欧沙发 ");
        clickRight(custom);

        // the card starts right of the image's centre; tapping its point flips the label left
        AddTagCardEditActivity edit = screens.waitFor(AddTagCardEditActivity.class, 5000);
        Loopers.idleFor(300);
        TagCardImageView cardView = (TagCardImageView) edit.findViewById(R.id.tc_tag_card_group_view);
        // The card must be placed and laid out (width above zero) before its point can be tapped.
        assertTrue(cardView.isUsed(cardView.getTagCard(0)));
        assertTrue(cardView.getTagCard(0).getWidth() > 0);
        cardView.getTagCard(0).findViewById(R.id.rl_click_point).performClick();
        // The flipped side is read back from the server as direction "LEFT".
        assertTrue(cardView.getTagCard(0).isShowTagInLeft());
        clickRight(edit);

        // tags of the picture type, one per category row
        final PublishImageActivity publish = screens.waitFor(PublishImageActivity.class, 5000);
        publish.findViewById(R.id.tv_click_add_tag).performClick();
        final AddTagActivity addTag = screens.waitFor(AddTagActivity.class, 5000);
        final RecyclerView rows = (RecyclerView) addTag.findViewById(R.id.rv_list);
        // Both the adapter count and the laid-out child count must reach two, since findCheckBox
        // searches the row views, which exist only once bound.
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2;
            }
        }, 5000);
        findCheckBox(rows, "#北欧").performClick();
        clickRight(addTag);
        deliverResult(publish, addTag);
        screens.settle();
        TextView tags = (TextView) publish.findViewById(R.id.tv_tags);
        assertEquals(View.VISIBLE, tags.getVisibility());
        // The chosen tag shows with its "#" and two trailing spaces.
        assertEquals("#北欧  ", tags.getText().toString());

        // the text: empty and over 255 characters are refused
        EditText description = (EditText) publish.findViewById(R.id.et_description);
        // Text of only spaces counts as empty.
        description.setText("   ");
        clickRight(publish);
        assertToast("请输入内容");
        // 256 characters is one over the 255 allowed.
        description.setText(repeat('家', 256));
        clickRight(publish);
        assertToast("请输入1-255个字符");
        String text = "周末换了新沙发 " + System.nanoTime();
        description.setText(text);
        clickRight(publish);
        assertToast("发布中");

        // The main screen coming back marks the end of the publish; up to 20 seconds are allowed.
        final MainActivity back = screens.waitFor(MainActivity.class, 20000);
        assertToast("发布成功");

        // read back from the server as the timelines read it
        AllEntity post = findFeed(FeedType.HOUSE_PICTURE, text);
        assertNotNull(post);
        assertEquals(640, post.getContent().getMainPicture().getWidth());
        assertEquals(480, post.getContent().getMainPicture().getHeight());
        // Exactly one label, the custom card, with its trimmed name, the flipped side and x and y
        // strictly between 0 and 1, so the position is held as fractions of the picture.
        assertEquals(1, post.getContent().getPictureLabels().size());
        AllEntity.ContentBean.PictureLabelsBean label = post.getContent().getPictureLabels().get(0);
        assertEquals("北欧沙发", label.getTagName());
        assertEquals("LEFT", label.getDirection());
        assertTrue(label.getX() > 0 && label.getX() < 1 && label.getY() > 0 && label.getY() < 1);
        // Server tags are held without the leading "#".
        assertTrue(post.getContent().getTags().contains("北欧"));

        // and the home timeline shows it
        final String shown = text;
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Screens are settled on every poll before the main screen's view tree is
                // searched, for up to 15 seconds.
                screens.settle();
                return findText(back.getWindow().getDecorView(), shown) != null;
            }
        }, 15000);
    }
}
