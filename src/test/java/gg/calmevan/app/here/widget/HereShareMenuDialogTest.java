package gg.calmevan.app.here.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.io.File;
import java.util.concurrent.Callable;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.LoginManager;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.ui.home.activity.DetailScreens;
import gg.calmevan.app.here.ui.home.activity.LookMapDetailAct;
import testsupport.Loopers;
import testsupport.Screens;

import static gg.calmevan.app.here.ui.publish.PublishTests.clickRight;
import static gg.calmevan.app.here.ui.publish.PublishTests.lastToast;
import static gg.calmevan.app.here.ui.publish.PublishTests.latestDialog;
import static gg.calmevan.app.here.ui.publish.PublishTests.publishPicture;
import static gg.calmevan.app.here.ui.publish.PublishTests.putPicture;
import static gg.calmevan.app.here.ui.publish.PublishTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.findExact;
import static testsupport.Screens.waitForText;

/**
 * A picture's share menu: the title bar's "分享" opens the six-item menu, and "微信快照" renders
 * the share card (cover, tag card, author) to a JPEG, uploads it and shares it.
 */
@RunWith(RobolectricTestRunner.class)
public class HereShareMenuDialogTest {

    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void sharesASnapshotOfThePicture() {
        signIn();
        String text = "分享快照的图片 " + System.nanoTime();
        String feedId = publishPicture(text, putPicture("share.jpg", 480, 640, Color.PINK), "吊灯");
        final Activity detail = DetailScreens.start(screens, LookMapDetailAct.class,
                LookMapDetailAct.createBundle(new LookMapDetailAct.StartParams(feedId, FeedType.HOUSE_PICTURE, null, null)));
        final String nickname = LoginManager.getInstance().getMyUserInfo().getUser().getNikeName();
        waitForText(detail, text);

        clickRight(detail);
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Loopers.idleFor(100);
        ((View) findExact(more.getContentView(), "分享").getParent()).performClick();
        Loopers.idleFor(400);
        Dialog menu = latestDialog();
        RecyclerView items = (RecyclerView) menu.findViewById(R.id.rv_list);
        Loopers.idleFor(100);
        assertEquals(6, items.getAdapter().getItemCount());
        assertNotNull(findExact(items, "朋友圈快照"));
        ((View) findExact(items, "微信快照").getParent()).performClick();

        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "成功了".equals(lastToast());
            }
        }, 20000);

        // the card drawn for the snapshot
        View card = detail.findViewById(R.id.widget_here_share_snapshot_view);
        assertEquals("BY  " + nickname, ((TextView) card.findViewById(R.id.tv_description)).getText().toString());
        TagCardImageView image = (TagCardImageView) card.findViewById(R.id.tciv_image);
        assertTrue(image.isUsed(image.getTagCard(0)));
        assertTrue(image.getTagCard(0).isShowTagInLeft());
        assertEquals("吊灯", ((TextView) image.getTagCard(0).findViewById(R.id.tv_tag_name_left)).getText().toString());
        assertNotNull(image.getImageView().getDrawable());

        File[] shots = new File(detail.getCacheDir(), "snapshot").listFiles();
        assertEquals(1, shots.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shots[0].getPath(), bounds);
        assertEquals(detail.getResources().getDisplayMetrics().widthPixels, bounds.outWidth);
        // the whole card: the 360dp picture and the author line under it
        assertTrue(bounds.outHeight > 360 * detail.getResources().getDisplayMetrics().density);
    }
}
