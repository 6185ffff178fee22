package gg.calmevan.app.here.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gg.calmevan.app.here.ui.MainActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.Callable;

import testsupport.Accounts;
import testsupport.AppState;
import testsupport.Backend;
import testsupport.Loopers;
import testsupport.Screens;

/**
 * Posts, comments and follows of other users made through the backend replacement's REST API (as
 * other phones would have made them), and the logged-in state of the app under test.
 */
public final class HomeData {

    /** A 1x1 PNG for the pictures the publishing users upload. */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0, (byte) 0x90, 'w', 'S', (byte) 0xde, 0, 0, 0, 12, 'I', 'D', 'A', 'T',
            8, (byte) 0xd7, 99, (byte) 0xf8, (byte) 0xcf, (byte) 0xc0, 0, 0, 3, 1, 1, 0, 0x18, (byte) 0xdd,
            (byte) 0x8d, (byte) 0xb0, 0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xae, 'B', 0x60, (byte) 0x82};

    private HomeData() {
    }

    /** A user on the server: access token and user id. */
    public static final class User {
        final String phone;
        final String token;
        final String id;

        User(String phone, String token, String id) {
            this.phone = phone;
            this.token = token;
            this.id = id;
        }
    }

    /** A new registered user with a nickname. */
    public static User user() {
        String phone = Accounts.newPhone();
        return user(phone, Accounts.registered(phone, "pass1234"));
    }

    /**
     * A new user whose earlier session left its token in the app's storage, so that the app's
     * start leads to the main screen.
     */
    public static User loggedInViewer() {
        Backend.api();
        AppState.reset();
        String phone = Accounts.newPhone();
        User u = user(phone, Accounts.signedIn(phone, "pass1234"));
        AppState.resetWithGuideSeen();
        return u;
    }

    private static User user(String phone, String token) {
        String id = json(Backend.call("GET", "user", token, null)).getAsJsonObject("user").get("userId").getAsString();
        return new User(phone, token, id);
    }

    public static String topic(User u, String desc, String... tagIds) {
        JsonObject b = new JsonObject();
        b.addProperty("desc", desc);
        b.add("tagIds", ids(tagIds));
        return feedId(Backend.call("POST", "house/topics", u.token, b.toString()));
    }

    public static String picture(User u, String desc, String... tagIds) {
        JsonObject b = new JsonObject();
        b.addProperty("desc", desc);
        b.add("mainPicture", upload(u));
        JsonArray labels = new JsonArray();
        JsonObject label = new JsonObject();
        label.addProperty("content", "沙发");
        label.addProperty("direction", "LEFT");
        label.addProperty("x", 0.5);
        label.addProperty("y", 0.5);
        labels.add(label);
        b.add("pictureLabels", labels);
        b.add("tagIds", ids(tagIds));
        return feedId(Backend.call("POST", "house/pictures", u.token, b.toString()));
    }

    public static String layout(User u, String desc, String... tagIds) {
        JsonObject b = new JsonObject();
        b.addProperty("desc", desc);
        b.addProperty("houseType", "两室一厅");
        b.addProperty("designerType", "NONE");
        b.addProperty("square", 80);
        b.addProperty("cost", 12);
        b.addProperty("preface", desc + "的前言");
        b.add("cover", upload(u));
        JsonArray shows = new JsonArray();
        JsonObject show = new JsonObject();
        show.addProperty("category", "客厅");
        show.addProperty("desc", "客厅的样子");
        show.addProperty("orderScore", 1);
        show.add("mainPicture", upload(u));
        shows.add(show);
        b.add("houseShow", shows);
        b.add("tagIds", ids(tagIds));
        return feedId(Backend.call("POST", "house/layouts", u.token, b.toString()));
    }

    public static String comment(User u, String feedId, String content) {
        return json(Backend.call("POST", "comments", u.token, "{\"content\":\"" + content
                + "\",\"targetType\":\"FEED\",\"targetId\":\"" + feedId + "\"}")).get("commentId").getAsString();
    }

    public static String discussion(User u, String topicId, String content) {
        return json(Backend.call("POST", "house/topics/" + topicId + "/discussions", u.token,
                "{\"content\":\"" + content + "\"}")).get("houseDiscussionId").getAsString();
    }

    public static void follow(User u, User whom) {
        Backend.call("PUT", "user/following/" + whom.id, u.token, null);
    }

    /** The user's view of a feed (GET feeds/{id}). */
    public static JsonObject feed(User u, String feedId) {
        return json(Backend.call("GET", "feeds/" + feedId, u.token, null));
    }

    /** The number of comments on a feed, as the server counts them. */
    public static int commentCount(User u, String feedId) {
        return json(Backend.call("GET", "feeds/" + feedId + "/comments?page=0&size=1", u.token, null))
                .get("totalElements").getAsInt();
    }

    /** The newest comment on a feed, as the server has it. */
    public static JsonObject newestComment(User u, String feedId) {
        return json(Backend.call("GET", "feeds/" + feedId + "/comments?page=0&size=1", u.token, null))
                .getAsJsonArray("content").get(0).getAsJsonObject();
    }

    /** The like count of a topic's newest answer, as the server has it. */
    public static int newestAnswerLikes(User u, String topicId) {
        return json(Backend.call("GET", "house/topics/" + topicId + "/discussions?page=0&size=1", u.token, null))
                .getAsJsonArray("content").get(0).getAsJsonObject().getAsJsonObject("statistics")
                .get("likeCount").getAsInt();
    }

    /** Whether the feed is still on the server. */
    public static boolean exists(User u, String feedId) {
        try {
            feed(u, feedId);
            return true;
        } catch (IllegalStateException e) {
            if (e.getMessage().contains("HTTP 404")) {
                return false;
            }
            throw e;
        }
    }

    /** Whether u follows the user, as the server has it. */
    public static boolean follows(User u, User whom) {
        return json(Backend.call("GET", "users/" + whom.id, u.token, null)).getAsJsonObject("user")
                .get("followStatus").getAsBoolean();
    }

    /** A statistics number or flag of a feed as u sees it (likeCount, likeStatus, ...). */
    public static String stat(User u, String feedId, String name) {
        return feed(u, feedId).getAsJsonObject("statistics").get(name).getAsString();
    }

    public static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** Starts the app and returns the home tab once its four feeds exist. */
    public static HomeFragment openHome(Screens screens) {
        screens.launchApp();
        MainActivity main = screens.waitFor(MainActivity.class, 20000);
        final HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.fragment.size() == 4 && home.fragment.get(3).getView() != null;
            }
        }, 5000);
        return home;
    }

    /** Starts the app; returns the header of the first home feed (banner, shortcuts, mode). */
    public static View homeHeader(Screens screens) {
        HomeFragmentAll all = (HomeFragmentAll) openHome(screens).fragment.get(0);
        return (View) all.tv_all_dynamic.getParent().getParent();
    }

    /** Runs the adapter's own row binding for one row and returns the row's view. */
    @SuppressWarnings("unchecked")
    public static View bindRow(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String feedId(String answer) {
        return json(answer).get("feedId").getAsString();
    }

    private static JsonArray ids(String... ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            a.add(id);
        }
        return a;
    }

    /** Uploads a picture as the app does (signed PUT); returns {"fileId": key}. */
    private static JsonObject upload(User u) {
        JsonObject sign = json(Backend.call("POST", "alibaba-oss/signature", u.token,
                "{\"contentType\":\"image/png\",\"httpMethod\":\"PUT\"}"));
        Request put = new Request.Builder().url(sign.get("url").getAsString())
                .put(RequestBody.create(MediaType.parse("image/png"), PNG)).build();
        try (Response response = new OkHttpClient().newCall(put).execute()) {
            if (!response.isSuccessful()) {
                throw new IllegalStateException("upload: HTTP " + response.code());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject picture = new JsonObject();
        picture.addProperty("fileId", sign.get("key").getAsString());
        return picture;
    }
}
