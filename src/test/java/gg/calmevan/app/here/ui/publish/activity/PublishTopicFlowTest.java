/*
 * Publishes topics through the main screen's publish menu and covers the camera-permission dialogs
 * of the topic screen. The first test grants the camera permission, posts one topic with a cover
 * and one with text only, each with a tag, and reads both back with findFeed; openTopicScreen
 * reopens the topic screen from the main screen each time. The second test leaves the permission
 * ungranted and uses the shadowed package manager and activity to steer the dialogs, first the
 * rationale and its request, then, after denials fed through denyAndWaitForTheSettingsDialog, the
 * settings dialog and both of its buttons.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.ui.MainActivity;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import testsupport.Loopers;
import testsupport.Screens;

import static gg.calmevan.app.here.ui.publish.PublishTests.assertToast;
import static gg.calmevan.app.here.ui.publish.PublishTests.clickRight;
import static gg.calmevan.app.here.ui.publish.PublishTests.pickTag;
import static gg.calmevan.app.here.ui.publish.PublishTests.findFeed;
import static gg.calmevan.app.here.ui.publish.PublishTests.latestDialog;
import static gg.calmevan.app.here.ui.publish.PublishTests.pickFirst;
import static gg.calmevan.app.here.ui.publish.PublishTests.putPicture;
import static gg.calmevan.app.here.ui.publish.PublishTests.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.deliverResult;
import static testsupport.Screens.findExact;
import static testsupport.Screens.findText;

/**
 * Topics from the main screen's publish entry: one with a cover picture, one with text only, each
 * with a tag; both read back from the server. Without the camera permission the picture asks for it:
 * first with the rationale, then, denied for good, with the way to the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicFlowTest {

    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void publishesTopicsWithAndWithoutACover() {
        signIn();
        putPicture("cover.jpg", 500, 500, Color.BLUE);
        // With the camera granted, tapping add-image goes straight to the picker; the second test
        // leaves it ungranted to reach the permission dialogs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screens.launchApp();
        MainActivity main = screens.waitFor(MainActivity.class, 20000);

        // with a cover and a tag
        PublishTopicActivity topic = openTopicScreen(main);
        topic.findViewById(R.id.tv_click_add_image).performClick();
        ISListActivity picker = screens.waitFor(ISListActivity.class, 5000);
        pickFirst(picker);
        deliverResult(topic, picker);
        screens.settle();
        // The picked cover makes the image area visible.
        assertEquals(View.VISIBLE, topic.findViewById(R.id.rl_content_image).getVisibility());

        // choosing again asks first; "否" keeps the cover
        topic.findViewById(R.id.tv_click_add_image).performClick();
        Dialog ask = latestDialog();
        assertNotNull(findText(ask.getWindow().getDecorView(), "已添加话题封面，是否要重新选择？"));
        findExact(ask.getWindow().getDecorView(), "否").performClick();
        // "否" closes the question and leaves the topic screen on top with its cover kept.
        assertTrue(!ask.isShowing());
        assertEquals(topic, screens.settle());

        pickTag(screens, topic, 1, "#收纳");
        assertEquals("#收纳  ", ((TextView) topic.findViewById(R.id.tv_tags)).getText().toString());

        EditText text = (EditText) topic.findViewById(R.id.et_topic);
        text.setText("  ");
        clickRight(topic);
        // The topic screen's empty-text toast ends in "!".
        assertToast("请输入内容!");
        String withCover = "小户型怎么收纳？" + System.nanoTime();
        text.setText(withCover);
        clickRight(topic);
        // The returned main screen is kept so the second topic can be opened from it.
        main = screens.waitFor(MainActivity.class, 20000);
        assertToast("发布成功");

        AllEntity first = findFeed(FeedType.HOUSE_TOPIC, withCover);
        assertNotNull(first);
        // The cover came from cover.jpg, 500 by 500.
        assertEquals(500, first.getContent().getMainPicture().getWidth());
        assertEquals(500, first.getContent().getMainPicture().getHeight());
        assertTrue(first.getContent().getTags().contains("收纳"));

        // text only, with a tag
        topic = openTopicScreen(main);
        pickTag(screens, topic, 1, "#收纳");
        assertEquals("#收纳  ", ((TextView) topic.findViewById(R.id.tv_tags)).getText().toString());
        String textOnly = "大家的阳台都放什么？" + System.nanoTime();
        ((EditText) topic.findViewById(R.id.et_topic)).setText(textOnly);
        clickRight(topic);
        screens.waitFor(MainActivity.class, 20000);
        assertToast("发布成功");
        AllEntity second = findFeed(FeedType.HOUSE_TOPIC, textOnly);
        assertNotNull(second);
        // A topic without a cover has either no main picture or one without a file url.
        assertTrue(second.getContent().getMainPicture() == null
                || second.getContent().getMainPicture().getFileUrl() == null);
        assertTrue(second.getContent().getTags().contains("收纳"));
    }

    @Test
    public void deniedCameraShowsTheRationaleAndThenTheWayToTheSettings() {
        signIn();
        screens.launchApp();
        PublishTopicActivity topic = openTopicScreen(screens.waitFor(MainActivity.class, 20000));
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();

        // the system says to explain first: the rationale; its accept asks again
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // The recorded dialogs are cleared so latestDialog returns the one this tap opens.
        ShadowDialog.reset();
        topic.findViewById(R.id.tv_click_add_image).performClick();
        Dialog rationale = latestDialog();
        assertNotNull(findText(rationale.getWindow().getDecorView(), "该操作需要一些权限"));
        assertNull(shadowOf(topic).getLastRequestedPermission());
        // button1 is the dialog's positive button.
        rationale.findViewById(android.R.id.button1).performClick();
        // The main looper is run so the permission request issued by the accept takes place.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(topic).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // The request also appears as a started activity with the request-permissions action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // denied for good: the settings dialog; its cancel returns to the screen
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        Dialog settings = denyAndWaitForTheSettingsDialog(topic, asked);
        assertNotNull(findExact(settings.getWindow().getDecorView(), "必需权限"));
        assertNotNull(findText(settings.getWindow().getDecorView(), "没有该权限，此应用程序可能无法正常工作。"));
        // button2 is the negative button; it closes the dialog and leaves the topic screen on top.
        settings.findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(topic, screens.settle());

        // and its other button opens the app's page of the system settings
        denyAndWaitForTheSettingsDialog(topic, asked).findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // The settings page is opened for this app's own package, as "package:" plus its name.
        assertEquals("package:" + topic.getPackageName(), opened.getDataString());
    }

    /**
     * Feeds the topic screen a denial with the request code and permissions of the earlier
     * request, then waits for the activity that holds the settings dialog and returns that dialog;
     * the reset makes latestDialog return only a dialog shown after it.
     */
    private Dialog denyAndWaitForTheSettingsDialog(PublishTopicActivity topic, ShadowActivity.PermissionsRequest asked) {
        ShadowDialog.reset();
        topic.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        screens.waitFor(AppSettingsDialogHolderActivity.class, 5000);
        return latestDialog();
    }

    /**
     * Used by both tests, and twice by the first, each time from the main screen it is given.
     */
    private PublishTopicActivity openTopicScreen(MainActivity main) {
        // the main screen closes its publish menu a moment after it comes back
        Loopers.idleFor(500);
        main.findViewById(R.id.iv_click_publish).performClick();
        latestDialog().findViewById(R.id.ll_click_publish_topic).performClick();
        return screens.waitFor(PublishTopicActivity.class, 5000);
    }
}
