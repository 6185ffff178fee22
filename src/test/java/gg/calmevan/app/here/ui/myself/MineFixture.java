package gg.calmevan.app.here.ui.myself;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.message.PushAgent;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.MyFeed;
import gg.calmevan.app.here.ui.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import testsupport.Accounts;
import testsupport.AppState;
import testsupport.Backend;
import testsupport.Loopers;
import testsupport.Screens;

/**
 * What the "mine" tests share: a signed-up user whose token the app holds, content made for it
 * on the backend replacement through its REST API (as the user or others did earlier), and the
 * way to the mine tab of the main screen.
 */
public final class MineFixture {

    public static final String PASSWORD = "pass1234";
    private static final byte[] JPEG = jpeg();

    public final String phone;
    public final String token;
    public final String userId;
    public final String nickname;

    private MineFixture(String phone, String token) {
        this.phone = phone;
        this.token = token;
        this.nickname = "用户" + phone;
        this.userId = json(Backend.call("GET", "user", token, null)).getAsJsonObject("user").get("userId").getAsString();
    }

    /** A new user, registered with a complete profile, whose token the app has stored. */
    public static MineFixture signedIn() {
        Backend.api();
        AppState.reset();
        String phone = Accounts.newPhone();
        return new MineFixture(phone, Accounts.signedIn(phone, PASSWORD));
    }

    /** Another registered user (not signed in to the app); returns its access token. */
    public static String otherUser() {
        return Accounts.registered(Accounts.newPhone(), PASSWORD);
    }

    public static String userIdOf(String token) {
        return json(Backend.call("GET", "user", token, null)).getAsJsonObject("user").get("userId").getAsString();
    }

    // ---- content on the backend ----------------------------------------------------------------

    public static String topic(String token, String desc) {
        return feedId(Backend.call("POST", "house/topics", token, "{\"desc\":\"" + desc + "\"}"));
    }

    public static String picture(String token, String desc) {
        return feedId(Backend.call("POST", "house/pictures", token, "{\"desc\":\"" + desc
                + "\",\"mainPicture\":" + picturePart(token) + "}"));
    }

    public static String house(String token, String desc) {
        return feedId(Backend.call("POST", "house/layouts", token, "{\"desc\":\"" + desc
                + "\",\"preface\":\"前言\",\"houseType\":\"三室\",\"designerType\":\"NONE\",\"square\":90,\"cost\":12"
                + ",\"cover\":" + picturePart(token)
                + ",\"houseShow\":[{\"category\":\"客厅\",\"desc\":\"客厅一角\",\"orderScore\":0,\"mainPicture\":"
                + picturePart(token) + "}]}"));
    }

    public static String like(String token, String feedId) {
        return json(Backend.call("POST", "user/likes", token,
                "{\"targetType\":\"FEED\",\"targetId\":\"" + feedId + "\"}")).get("likeId").getAsString();
    }

    public static String favor(String token, String feedId, String feedType) {
        return json(Backend.call("POST", "user/favorites", token,
                "{\"targetFeedType\":\"" + feedType + "\",\"targetId\":\"" + feedId + "\"}")).get("favoriteId").getAsString();
    }

    public static String comment(String token, String feedId, String content, String refCommentId) {
        return json(Backend.call("POST", "comments", token, "{\"content\":\"" + content + "\",\"targetType\":\"FEED\""
                + ",\"targetId\":\"" + feedId + "\"" + (refCommentId == null ? "" : ",\"refCommentId\":\"" + refCommentId + "\"")
                + "}")).get("commentId").getAsString();
    }

    public static void follow(String token, String userId) {
        Backend.call("PUT", "user/following/" + userId, token, null);
    }

    /** The signed-in user's profile as the server has it now. */
    public JsonObject me() {
        return json(Backend.call("GET", "user", token, null)).getAsJsonObject("user");
    }

    public static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private static String feedId(String answer) {
        return json(answer).get("feedId").getAsString();
    }

    /** Uploads a small picture as the app does (signed key, then PUT); returns its picture JSON. */
    private static String picturePart(String token) {
        JsonObject key = json(Backend.call("POST", "alibaba-oss/signature", token,
                "{\"contentType\":\"image/jpeg\",\"httpMethod\":\"PUT\"}"));
        Request put = new Request.Builder().url(key.get("url").getAsString())
                .put(RequestBody.create(MediaType.parse("image/jpeg"), JPEG))
                .build();
        try (Response response = new OkHttpClient().newCall(put).execute()) {
            if (!response.isSuccessful()) {
                throw new IllegalStateException("upload: HTTP " + response.code());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "{\"fileId\":\"" + key.get("key").getAsString() + "\",\"width\":400,\"height\":300}";
    }

    private static byte[] jpeg() {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- screens ---------------------------------------------------------------------------------

    /** The main screen, switched to the mine tab once the profile has arrived there. */
    public static MainActivity mineTab(Screens screens) {
        screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        final MainActivity main = (MainActivity) screens.settle();
        main.findViewById(R.id.ll_click_2).performClick();
        waitForText(main, R.id.mine_name);
        // the home tab's first (delayed) refreshes run before the test goes on
        screens.idleFor(1000);
        return main;
    }

    /** Taps a view of the top activity and waits until the screen it opens is on top. */
    public static <T extends Activity> T open(Screens screens, View view, Class<T> cls) {
        view.performClick();
        return screens.waitFor(cls, 10000);
    }

    public static void waitForText(final Activity activity, final int id) {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) activity.findViewById(id)).getText().length() > 0;
            }
        }, 10000);
    }

    public static void waitUntil(Callable<Boolean> condition) {
        Loopers.idleUntil(condition, 10000);
    }

    /** The row view shown at the adapter position, once the list has laid it out. */
    public static View row(final RecyclerView list, final int position) {
        list.scrollToPosition(position);
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        }, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The adapter position of the feed with the description, or -1. */
    public static int position(RecyclerView list, String desc) {
        List<MyFeed.ContentBeanX> data = feeds(list);
        for (int i = 0; i < data.size(); i++) {
            if (desc.equals(data.get(i).getContent().getDesc())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the entry at the position of the popup menu shown last (share, delete, edit...). */
    public static void popupItem(int position) {
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final RecyclerView items = (RecyclerView) popup.getContentView().findViewById(R.id.rv_list);
        row(items, position).performClick();
        Loopers.idleFor(400);
    }

    /** Taps the button with the text in the dialog shown last. */
    public static void dialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.findExact(dialog.getWindow().getDecorView(), text).performClick();
    }

    /** The feed as the server shows it to the token's user (content, owner, statistics). */
    public static JsonObject feed(String token, String feedId) {
        return json(Backend.call("GET", "feeds/" + feedId, token, null));
    }

    @SuppressWarnings("unchecked")
    public static List<MyFeed.ContentBeanX> feeds(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<MyFeed.ContentBeanX, ?>) list.getAdapter()).getData();
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    public static Set<String> aliases(String type) {
        try {
            Field field = PushAgent.class.getDeclaredField("aliases");
            field.setAccessible(true);
            Map<String, Set<String>> map = (Map<String, Set<String>>) field.get(PushAgent.getInstance(null));
            synchronized (map) {
                Set<String> set = map.get(type);
                return set == null ? Collections.<String>emptySet() : new HashSet<>(set);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
