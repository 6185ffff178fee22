package gg.calmevan.app.here.ui.publish;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.FileKeyDTO;
import gg.calmevan.app.here.data.dto.publish.PublishImageDTO;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.ui.publish.activity.AddTagActivity;
import gg.calmevan.app.here.utils.ImageUtils;
import testsupport.Accounts;
import testsupport.AppState;
import testsupport.Backend;
import testsupport.Loopers;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static testsupport.Screens.findText;

/**
 * What the publishing tests share: a signed-in user, pictures on the device's shared storage, the
 * title bar's buttons, input dialogs and toasts.
 */
public final class PublishTests {

    private static final String PASSWORD = "secret123";

    private PublishTests() {
    }

    /**
     * A new user (testsupport.Accounts) who logged in earlier through the app's own account
     * repository, which stores the token as the login screen does, and who saw the guide pages; the
     * app's start then leads to the main screen. Returns the access token.
     */
    public static String signIn() {
        Backend.api();
        AppState.reset();
        String token = Accounts.signedIn(Accounts.newPhone(), PASSWORD);
        AppState.resetWithGuideSeen();
        return token;
    }

    /**
     * Writes a real JPEG picture of the given size to the Pictures folder of the shared storage, where the image
     * picker finds it; later pictures are listed first.
     */
    public static File putPicture(String name, int width, int height, Color color) {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        try {
            ImageIO.write(image, "jpg", file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /**
     * Publishes a picture post through the app's own repositories (upload, then publish) with one
     * tag card, as the publish screens do; returns its feed id.
     */
    public static String publishPicture(String desc, File picture, String tagCard) {
        String key = RepositoryInjection.provideHelperRepository()
                .uploadFile(new FileKeyDTO(FileKeyDTO.ContentType.IMAGE_JPEG), picture).blockingFirst();
        ImageUtils.ImageInfo size = ImageUtils.getImageInfo(picture);
        RepositoryInjection.provideHouseRepository().publishImage(new PublishImageDTO(desc,
                new PublishImageDTO.MainPictureBean(key, size.width, size.height),
                new PublishImageDTO.PictureTagsBean(tagCard, "LEFT", 0.4, 0.6),
                new ArrayList<String>())).blockingSubscribe();
        return findFeed(FeedType.HOUSE_PICTURE, desc).getContent().getFeedId();
    }

    /** The feed of the type with this text, as the timelines list it, or null. */
    public static AllEntity findFeed(String feedType, String desc) {
        List<AllEntity> feeds = RepositoryInjection.provideHouseRepository()
                .getAll("", "", 15, feedType, "", 0).blockingFirst();
        for (AllEntity e : feeds) {
            if (desc.equals(e.getContent().getDesc())) {
                return e;
            }
        }
        return null;
    }

    /** Taps the right button of the screen's title bar (publish, next, done...). */
    public static void clickRight(Activity activity) {
        activity.findViewById(R.id.title_bar).findViewById(R.id.right_layout).performClick();
    }

    /** Taps the left (back) button of the screen's title bar. */
    public static void clickLeft(Activity activity) {
        activity.findViewById(R.id.title_bar).findViewById(R.id.left_layout).performClick();
    }

    /** Types the text into the input dialog and taps its OK button. */
    public static void enter(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void assertToast(String expected) {
        assertEquals(expected, lastToast());
    }

    /** The latest dialog shown, once it is showing. */
    public static Dialog latestDialog() {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        }, 5000);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits until the image picker has listed the shared pictures, taps the first (the newest)
     * and returns how many were listed.
     */
    public static int pickFirst(Activity picker) {
        final GridView grid = findGrid(picker.getWindow().getDecorView());
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() > 0;
            }
        }, 5000);
        int count = grid.getAdapter().getCount();
        grid.performItemClick(null, 0, 0);
        return count;
    }

    private static GridView findGrid(View root) {
        if (root instanceof GridView) {
            return (GridView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = findGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the screen's add-tag entry, waits until the tag screen lists its rows, ticks the named
     * tag ("#" and its name), taps done and hands the result back to the screen.
     */
    public static void pickTag(Screens screens, Activity screen, final int rowCount, String name) {
        screen.findViewById(R.id.tv_click_add_tag).performClick();
        AddTagActivity addTag = screens.waitFor(AddTagActivity.class, 5000);
        final RecyclerView rows = (RecyclerView) addTag.findViewById(R.id.rv_list);
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() == rowCount;
            }
        }, 5000);
        findCheckBox(rows, name).performClick();
        clickRight(addTag);
        Screens.deliverResult(screen, addTag);
        screens.settle();
    }

    /** The tag box of the tag screen with this text ("#" and the tag's name). */
    public static CheckBox findCheckBox(RecyclerView rows, String name) {
        TextView found = findText(rows, name);
        if (!(found instanceof CheckBox)) {
            throw new AssertionError("no tag " + name);
        }
        return (CheckBox) found;
    }

    public static String repeat(char c, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
