/*
 * State and endpoint logic of the server that replaces the app's REST backend (see HereBackend):
 * accounts and tokens, users and follows, feeds, topic answers, comments, likes, favourites,
 * messages, articles and uploads, all in memory. The JSON keys are those the app's entity and DTO
 * classes read and write (odd spellings such as nikeName kept). Callers hold the lock on this
 * object.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import backend.HereBackend.Fail;
import backend.HereBackend.Req;
import backend.HereBackend.Res;

final class Store {
    static final String TOPIC = "HOUSE_TOPIC";
    static final String PICTURE = "HOUSE_PICTURE";
    static final String LAYOUT = "HOUSE_LAYOUT";
    private static final List<String> FEED_TYPES = Arrays.asList(TOPIC, PICTURE, LAYOUT);
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final long CODE_MILLIS = 10 * 60 * 1000L;
    private static final long REFRESH_MILLIS = 30L * 24 * 3600 * 1000;

    static final class User {
        String id, phone, password, nickname, bio, sex = "UNKNOW", avatar, provinceId, cityId, districtId, vendor, uid;
    }

    static final class Token {
        String access, refresh, userId;
        long expires, refreshExpires;
    }

    static final class Feed {
        String id, type, ownerId;
        long created;
        JsonObject body;
        int reads;
    }

    static final class Discussion {
        String id, feedId, ownerId, content;
        long created;
    }

    static final class Comment {
        String id, ownerId, content, targetType, targetId, refId;
        long created;
    }

    static final class Like {
        String id, userId, targetType, targetId;
    }

    static final class Favor {
        String id, userId, feedId;
    }

    static final class Message {
        String toId, fromId, targetType, feedId, comment, discussionId;
        long created;
    }

    static final class Upload {
        String name, key, contentType, signature;
        long expires;
        byte[] data;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Token> refreshTokens = new HashMap<>();
    /** phone -> {code, expiry millis} */
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, Feed> feeds = new LinkedHashMap<>();
    final Map<String, Discussion> discussions = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, Like> likes = new LinkedHashMap<>();
    final Map<String, Favor> favors = new LinkedHashMap<>();
    /** {follower, followed}, oldest first */
    final List<String[]> follows = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<String> feedbacks = new ArrayList<>();
    /** by file name, the last segment of the key */
    final Map<String, Upload> files = new HashMap<>();
    final Map<String, JsonObject> feedTags = new LinkedHashMap<>();
    final Map<String, String> regions = new HashMap<>();
    final JsonObject data;
    BiConsumer<String, String> smsListener;
    /** scheme, host and port of the current request, for absolute URLs */
    String root;
    private long seq = 1000;
    private final SecureRandom random = new SecureRandom();

    Store(JsonObject data) {
        this.data = data;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("images").entrySet()) {
            Upload u = new Upload();
            u.name = e.getKey();
            u.contentType = "image/png";
            u.data = png(64, 64, Integer.parseInt(e.getValue().getAsString(), 16));
            files.put(u.name, u);
        }
        for (JsonElement e : data.getAsJsonArray("feedTags")) {
            feedTags.put(str(e.getAsJsonObject(), "tagId"), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> level : data.getAsJsonObject("regions").entrySet()) {
            for (Map.Entry<String, JsonElement> e : level.getValue().getAsJsonObject().entrySet()) {
                regions.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Fail fail(int status, String error, String message) {
        return new Fail(status, o("status", status, "error", error, "message", message));
    }

    private static Res created(Object body) {
        return new Res(201, body);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String text(JsonObject o, String k) {
        String s = str(o, k);
        return s == null ? "" : s.trim();
    }

    private static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static List<JsonObject> arr(JsonObject o, String k) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonObject()) {
                    list.add(x.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private static List<String> strings(JsonObject o, String k) {
        List<String> list = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                list.add(x.getAsString());
            }
        }
        return list;
    }

    private static double num(JsonObject o, String k) {
        try {
            String s = str(o, k);
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw fail(400, "bad_request", k + " is not a number");
        }
    }

    private String id() {
        return String.valueOf(++seq);
    }

    /** the real time, also where a test host fakes System.currentTimeMillis() in the classes it loads */
    private static long millis() {
        return Clock.systemUTC().millis();
    }

    private static long now() {
        return millis() / 1000;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    private static String lastSegment(String s) {
        return s.substring(s.lastIndexOf('/') + 1);
    }

    private String fileUrl(String key) {
        return key == null || key.isEmpty() ? null : root + "/files/" + lastSegment(key);
    }

    private static <T> Map<String, Object> page(List<T> all, int page, int size, Function<T, Object> render) {
        page = Math.max(page, 0);
        int from = (int) Math.min(all.size(), (long) page * size);
        int to = Math.min(all.size(), from + size);
        List<Object> content = new ArrayList<>();
        for (T t : all.subList(from, to)) {
            content.add(render.apply(t));
        }
        int pages = (all.size() + size - 1) / size;
        return o("content", content, "totalElements", all.size(), "last", page >= pages - 1);
    }

    private static <T> List<T> newestFirst(Iterable<T> items, java.util.function.Predicate<T> keep) {
        List<T> list = new ArrayList<>();
        for (T t : items) {
            if (keep.test(t)) {
                list.add(t);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private static int size(Req r, int def) {
        int s = r.qi("size", def);
        return s > 0 ? s : def;
    }

    // ---- accounts -----------------------------------------------------------------------------

    User authenticate(String header) {
        if (header == null || header.trim().isEmpty()) {
            throw fail(401, "unauthorized", "Full authentication is required to access this resource");
        }
        String token = header.trim();
        if (token.indexOf(' ') > 0) {
            token = token.substring(token.indexOf(' ') + 1).trim();
        }
        Token t = tokens.get(token);
        if (t == null || users.get(t.userId) == null) {
            throw fail(401, "invalid_token", "Invalid access token");
        }
        if (t.expires < millis()) {
            throw fail(401, "invalid_token", "Access token expired");
        }
        return users.get(t.userId);
    }

    private Map<String, Object> issue(User u) {
        Token t = new Token();
        t.access = UUID.randomUUID().toString();
        t.refresh = UUID.randomUUID().toString();
        t.userId = u.id;
        long seconds = Long.getLong("here.server.tokenSeconds", 7200);
        t.expires = millis() + seconds * 1000;
        t.refreshExpires = millis() + REFRESH_MILLIS;
        tokens.put(t.access, t);
        refreshTokens.put(t.refresh, t);
        return o("access_token", t.access, "token_type", "bearer", "refresh_token", t.refresh,
                "expires_in", seconds, "scope", "user_all");
    }

    private static void checkClient(String basic, Map<String, String> form) {
        String id = System.getProperty("here.server.clientId", "YOUR_CLIENT_ID");
        String secret = System.getProperty("here.server.clientSecret", "YOUR_CLIENT_SECRET");
        boolean given = false;
        if (basic != null && basic.regionMatches(true, 0, "Basic ", 0, 6)) {
            String pair;
            try {
                pair = new String(Base64.getMimeDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                pair = "";
            }
            if (!pair.equals(id + ":" + secret)) {
                throw fail(400, "invalid_client", "Bad client credentials");
            }
            given = true;
        }
        if (form.containsKey("client_id") || form.containsKey("client_secret")) {
            if (!id.equals(form.get("client_id")) || !secret.equals(form.get("client_secret"))) {
                throw fail(400, "invalid_client", "Bad client credentials");
            }
            given = true;
        }
        if (!given) {
            throw fail(400, "invalid_client", "Client credentials are required");
        }
    }

    Object token(Req r) {
        Map<String, String> form = r.form();
        checkClient(r.headers.getFirst("Authorization"), form);
        String grant = String.valueOf(form.get("grant_type"));
        if ("password".equals(grant)) {
            User u = byPhone(form.get("username"));
            if (u == null || u.password == null || !u.password.equals(form.get("password"))) {
                throw fail(400, "invalid_grant", "Bad credentials");
            }
            return issue(u);
        }
        if ("refresh_token".equals(grant)) {
            Token old = refreshTokens.get(String.valueOf(form.get("refresh_token")));
            if (old == null || old.refreshExpires < millis()) {
                throw fail(400, "invalid_grant", "Invalid refresh token");
            }
            refreshTokens.remove(old.refresh);
            tokens.remove(old.access);
            return issue(users.get(old.userId));
        }
        throw fail(400, "unsupported_grant_type", "Unsupported grant type: " + grant);
    }

    Object thirdPartyToken(Req r) {
        JsonObject b = r.json();
        String vendor = text(b, "vendor");
        String uid = text(b, "uid");
        if (!vendor.equals("WECHAT") && !vendor.equals("WEIBO")) {
            throw fail(400, "bad_vendor", "vendor must be WECHAT or WEIBO");
        }
        if (uid.isEmpty() || text(b, "accessCode").isEmpty()) {
            throw fail(400, "bad_request", "uid and accessCode are required");
        }
        for (User u : users.values()) {
            if (vendor.equals(u.vendor) && uid.equals(u.uid)) {
                return issue(u);
            }
        }
        User u = newUser();
        u.vendor = vendor;
        u.uid = uid;
        u.nickname = uniqueNickname((vendor.equals("WECHAT") ? "微信用户" : "微博用户")
                + uid.substring(Math.max(0, uid.length() - 4)));
        return issue(u);
    }

    private static String phone(String p) {
        if (p == null || !PHONE.matcher(p).matches()) {
            throw fail(400, "bad_phone", "not a mobile phone number: " + p);
        }
        return p;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private boolean codeValid(String phone, String code) {
        String[] c = codes.get(phone);
        return c != null && c[0].equals(code) && Long.parseLong(c[1]) > millis();
    }

    private static void checkPassword(String p) {
        if (p == null || p.length() < 6 || p.length() > 20) {
            throw fail(400, "bad_password", "the password must have 6 to 20 characters");
        }
    }

    Object sendCode(Req r) {
        String phone = phone(r.var(0));
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(millis() + CODE_MILLIS)});
        System.out.println("SMS code for " + phone + ": " + code);
        if (smsListener != null) {
            smsListener.accept(phone, code);
        }
        return o();
    }

    Object phoneValidation(Req r) {
        return o("result", byPhone(phone(r.var(0))) != null ? "INVALID" : "VALID");
    }

    Object codeValidation(Req r) {
        return o("result", codeValid(phone(r.var(0)), text(r.json(), "code")) ? "VALID" : "INVALID");
    }

    Object register(Req r) {
        JsonObject b = r.json();
        String phone = phone(text(b, "phone"));
        if (byPhone(phone) != null) {
            throw fail(409, "phone_registered", "the phone is already registered");
        }
        if (!codeValid(phone, text(b, "code"))) {
            throw fail(400, "bad_code", "wrong or expired code");
        }
        checkPassword(str(b, "password"));
        codes.remove(phone);
        User u = newUser();
        u.phone = phone;
        u.password = str(b, "password");
        u.nickname = uniqueNickname("用户" + phone.substring(7));
        return created(o("userId", u.id));
    }

    Object resetPassword(Req r) {
        String phone = phone(r.var(0));
        JsonObject b = r.json();
        User u = byPhone(phone);
        if (u == null) {
            throw fail(404, "not_found", "no user with this phone");
        }
        if (!codeValid(phone, text(b, "code"))) {
            throw fail(400, "bad_code", "wrong or expired code");
        }
        checkPassword(str(b, "password"));
        codes.remove(phone);
        u.password = str(b, "password");
        tokens.values().removeIf(t -> t.userId.equals(u.id));
        refreshTokens.values().removeIf(t -> t.userId.equals(u.id));
        return o();
    }

    private User newUser() {
        User u = new User();
        u.id = id();
        users.put(u.id, u);
        return u;
    }

    private boolean nicknameTaken(String name, User self) {
        for (User u : users.values()) {
            if (u != self && name.equals(u.nickname)) {
                return true;
            }
        }
        return false;
    }

    private String uniqueNickname(String base) {
        String name = base;
        for (int i = 2; nicknameTaken(name, null); i++) {
            name = base + "_" + i;
        }
        return name;
    }

    // ---- operator content ---------------------------------------------------------------------

    Object launchImages(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("launchImages")) {
            JsonObject x = e.getAsJsonObject();
            list.add(o("mainPictureUrl", fileUrl(str(x, "picture")), "displayTime", (int) num(x, "displayTime")));
        }
        return list;
    }

    Object support(Req r) {
        return data.getAsJsonArray("support");
    }

    Object banners(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject x = e.getAsJsonObject();
            JsonObject article = article(str(x, "articleId"));
            Feed f = feeds.get(text(x, "feedId"));
            if (article == null && f == null) {
                continue;
            }
            list.add(o("cover", o("fileUrl", fileUrl(str(x, "cover"))),
                    "articleId", article == null ? null : str(article, "articleId"),
                    "articleTitle", article == null ? null : str(article, "title"),
                    "feedId", f == null ? null : f.id, "feedType", f == null ? null : f.type));
        }
        return list;
    }

    Object feedTags(Req r) {
        String type = checkType(r.q("targetType"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : feedTags.values()) {
            if (type.equals(str(t, "targetType"))) {
                list.add(t);
            }
        }
        return list;
    }

    Object systemMessages(Req r) {
        List<JsonObject> list = arr(data, "systemMessages");
        list.sort(Comparator.comparing((JsonObject x) -> text(x, "createdDate")).reversed());
        return page(list, r.qi("page", 0), size(r, 15), x -> {
            long at = Instant.parse(text(x, "createdDate")).getEpochSecond();
            return o("title", str(x, "title"), "createdDate", date(at), "createdDateEpochSecond", (int) at,
                    "fromUserAvatarUrl", fileUrl(str(x, "fromUserAvatar")),
                    "fromUserNikename", str(x, "fromUserNikename"), "targetId", str(x, "targetId"));
        });
    }

    private JsonObject article(String id) {
        for (JsonObject a : arr(data, "articles")) {
            if (str(a, "articleId").equals(id)) {
                return a;
            }
        }
        return null;
    }

    Object articleTags(Req r) {
        String type = r.q("articleType");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : arr(data, "articleTags")) {
            if (type.isEmpty() || type.equals(str(t, "articleType"))) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparingDouble(t -> num(t, "order")));
        return list;
    }

    Object articles(Req r) {
        String type = r.q("articleType");
        String tag = r.q("articleTagId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : arr(data, "articles")) {
            if ((type.isEmpty() || type.equals(str(a, "articleType"))) && (tag.isEmpty() || tag.equals(str(a, "articleTagId")))) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparing((JsonObject a) -> text(a, "createdDate")).reversed());
        return page(list, r.qi("page", 0), size(r, 10), a -> o("articleId", str(a, "articleId"),
                "title", str(a, "title"), "summary", str(a, "summary"),
                "cover", str(a, "cover") == null ? null : o("fileUrl", fileUrl(str(a, "cover"))),
                "createdDate", str(a, "createdDate"), "ownerUserNickName", str(a, "ownerUserNickName"),
                "ownerUserAvatarUrl", fileUrl(str(a, "ownerUserAvatar"))));
    }

    // ---- users --------------------------------------------------------------------------------

    private User user(String id) {
        User u = users.get(id);
        if (u == null) {
            throw fail(404, "not_found", "no such user: " + id);
        }
        return u;
    }

    private String avatar(User u) {
        return fileUrl(u.avatar != null ? u.avatar : str(data, "defaultAvatar"));
    }

    private Map<String, Object> address(User u) {
        return o("stateProvinceId", u.provinceId, "stateProvince", regions.get(u.provinceId),
                "cityId", u.cityId, "city", regions.get(u.cityId),
                "districtId", u.districtId, "district", regions.get(u.districtId));
    }

    private boolean following(String from, String to) {
        for (String[] f : follows) {
            if (f[0].equals(from) && f[1].equals(to)) {
                return true;
            }
        }
        return false;
    }

    private int count(int side, String userId) {
        int n = 0;
        for (String[] f : follows) {
            n += f[side].equals(userId) ? 1 : 0;
        }
        return n;
    }

    private Map<String, Object> statistics(User u) {
        int[] n = new int[3];
        for (Feed f : feeds.values()) {
            if (f.ownerId.equals(u.id)) {
                n[FEED_TYPES.indexOf(f.type)]++;
            }
        }
        return o("topicCount", n[0], "pictureCount", n[1], "layoutCount", n[2],
                "followerCount", count(1, u.id), "followingCount", count(0, u.id));
    }

    /** owner / fromUser object; with followStatus when a viewer is given */
    private Map<String, Object> owner(User u, User viewer) {
        return o("userId", u.id, "nickname", u.nickname, "avatarUrl", avatar(u),
                "followStatus", viewer == null ? null : following(viewer.id, u.id));
    }

    Object me(Req r) {
        User u = r.user;
        return o("user", o("userId", u.id, "nikeName", u.nickname, "avatarUrl", avatar(u), "bio", u.bio,
                "sex", u.sex, "address", address(u)), "statistics", statistics(u));
    }

    Object userInfo(Req r) {
        User u = user(r.var(0));
        return o("user", o("userId", u.id, "nickname", u.nickname, "avatarUrl", avatar(u), "bio", u.bio,
                "sex", u.sex, "address", address(u), "followStatus", following(r.user.id, u.id)),
                "statistics", statistics(u));
    }

    Object updateMe(Req r) {
        JsonObject b = r.json();
        User u = r.user;
        String nickname = str(b, "nickname");
        if (nickname != null) {
            nickname = nickname.trim();
            if (nickname.isEmpty() || nickname.length() > 20) {
                throw fail(400, "bad_nickname", "the nickname must have 1 to 20 characters");
            }
            if (nicknameTaken(nickname, u)) {
                throw new Fail(400, o("status", 400, "error", "nickname_taken", "message", "nickname already taken",
                        "details", Collections.singletonList(o("code", "3004", "message", "nickname already taken"))));
            }
        }
        String sex = str(b, "sex");
        if (sex != null && !Arrays.asList("MALE", "FEMALE", "UNKNOW").contains(sex)) {
            throw fail(400, "bad_sex", "sex must be MALE or FEMALE");
        }
        String bio = str(b, "bio");
        if (bio != null && bio.length() > 255) {
            throw fail(400, "bad_bio", "the bio has more than 255 characters");
        }
        JsonObject address = obj(b, "address");
        if (address != null && (text(address, "stateProvinceId").isEmpty() || text(address, "cityId").isEmpty())) {
            throw fail(400, "bad_address", "stateProvinceId and cityId are required");
        }
        String avatar = str(b, "avatar") != null ? uploaded(str(b, "avatar")) : null;
        u.nickname = nickname != null ? nickname : u.nickname;
        u.sex = sex != null ? sex : u.sex;
        u.bio = bio != null ? bio : u.bio;
        u.avatar = avatar != null ? avatar : u.avatar;
        if (address != null) {
            u.provinceId = text(address, "stateProvinceId");
            u.cityId = text(address, "cityId");
            u.districtId = text(address, "districtId").isEmpty() ? null : text(address, "districtId");
        }
        return o();
    }

    Object fans(Req r, String userId, boolean followers) {
        user(userId);
        List<String> ids = new ArrayList<>();
        for (String[] f : follows) {
            if (f[followers ? 1 : 0].equals(userId)) {
                ids.add(f[followers ? 0 : 1]);
            }
        }
        Collections.reverse(ids);
        return page(ids, r.qi("page", 0), size(r, 15), id -> {
            User x = users.get(id);
            return o("userId", x.id, "nikeName", x.nickname, "avatarUrl", avatar(x), "address", address(x));
        });
    }

    Object follow(Req r, boolean on) {
        User target = user(r.var(0));
        if (target == r.user) {
            throw fail(400, "bad_request", "one cannot follow oneself");
        }
        if (on && !following(r.user.id, target.id)) {
            follows.add(new String[]{r.user.id, target.id});
        } else if (!on) {
            follows.removeIf(f -> f[0].equals(r.user.id) && f[1].equals(target.id));
        }
        return o();
    }

    private void notify(String toId, User from, String type, String feedId, String comment) {
        notify(toId, from, type, feedId, comment, null);
    }

    /** discussionId: the topic answer that the message is about, if any */
    private void notify(String toId, User from, String type, String feedId, String comment, String discussionId) {
        if (toId.equals(from.id)) {
            return;
        }
        Message m = new Message();
        m.toId = toId;
        m.fromId = from.id;
        m.targetType = type;
        m.feedId = feedId;
        m.comment = comment;
        m.discussionId = discussionId;
        m.created = now();
        messages.add(m);
    }

    Object messages(Req r) {
        List<Message> list = newestFirst(messages, m -> m.toId.equals(r.user.id));
        return page(list, r.qi("page", 0), size(r, 15), m -> {
            Feed f = feeds.get(m.feedId);
            Map<String, Object> x = o("sourceType", f == null ? null : f.type, "targetType", m.targetType,
                    "createdDate", date(m.created), "createdDateEpochSecond", (int) m.created, "comment", m.comment,
                    "fromUser", owner(users.get(m.fromId), null), "houseDiscussionId", m.discussionId);
            if (f != null) {
                x.put(f.type.equals(TOPIC) ? "houseTopic" : f.type.equals(PICTURE) ? "housePicture" : "houseLayout",
                        o("feedId", f.id, "desc", str(f.body, "desc")));
            }
            return x;
        });
    }

    Object feedback(Req r) {
        String content = text(r.json(), "content");
        if (content.isEmpty() || content.length() > 1000) {
            throw fail(400, "bad_content", "the content must have 1 to 1000 characters");
        }
        feedbacks.add(r.user.id + ": " + content);
        return created(o());
    }

    Object favorites(Req r) {
        String type = r.q("targetFeedType");
        if (!type.isEmpty()) {
            checkType(type);
        }
        List<Favor> list = newestFirst(favors.values(),
                v -> v.userId.equals(r.user.id) && (type.isEmpty() || feeds.get(v.feedId).type.equals(type)));
        return page(list, r.qi("page", 0), size(r, 15), v -> item(feeds.get(v.feedId), r.user));
    }

    // ---- feeds --------------------------------------------------------------------------------

    private static String checkType(String type) {
        if (!FEED_TYPES.contains(type)) {
            throw fail(400, "bad_feed_type", "feed type must be one of " + FEED_TYPES);
        }
        return type;
    }

    private Feed feed(String id, String type) {
        Feed f = feeds.get(id);
        if (f == null || (type != null && !type.equals(f.type))) {
            throw fail(404, "not_found", "no such feed: " + id);
        }
        return f;
    }

    private int countLikes(String targetId) {
        int n = 0;
        for (Like l : likes.values()) {
            n += l.targetId.equals(targetId) ? 1 : 0;
        }
        return n;
    }

    private Like likeOf(User u, String targetId) {
        for (Like l : likes.values()) {
            if (l.userId.equals(u.id) && l.targetId.equals(targetId)) {
                return l;
            }
        }
        return null;
    }

    private Favor favorOf(User u, String feedId) {
        for (Favor v : favors.values()) {
            if (v.userId.equals(u.id) && v.feedId.equals(feedId)) {
                return v;
            }
        }
        return null;
    }

    private int countFavors(String feedId) {
        int n = 0;
        for (Favor v : favors.values()) {
            n += v.feedId.equals(feedId) ? 1 : 0;
        }
        return n;
    }

    private int countComments(String targetType, String targetId) {
        int n = 0;
        for (Comment c : comments.values()) {
            n += c.targetType.equals(targetType) && c.targetId.equals(targetId) ? 1 : 0;
        }
        return n;
    }

    /** comments on the feed, and for a topic its answers too */
    private int commentCount(Feed f) {
        int n = countComments("FEED", f.id);
        for (Discussion d : discussions.values()) {
            n += d.feedId.equals(f.id) ? 1 : 0;
        }
        return n;
    }

    private Map<String, Object> stats(Feed f, User viewer) {
        Like l = likeOf(viewer, f.id);
        Favor v = favorOf(viewer, f.id);
        return o("readCount", f.reads, "likeCount", countLikes(f.id), "favoriteCount", countFavors(f.id),
                "commentCount", commentCount(f), "likeStatus", l != null, "likeId", l == null ? null : l.id,
                "favoriteStatus", v != null, "favoriteId", v == null ? null : v.id);
    }

    /** a picture object; an empty one for a topic without picture (the app reads its fileUrl as null) */
    private Map<String, Object> picture(JsonObject p) {
        return p == null ? o() : o("fileUrl", fileUrl(str(p, "fileId")), "width", (int) num(p, "width"),
                "height", (int) num(p, "height"));
    }

    private JsonObject mainPicture(Feed f) {
        return obj(f.body, f.type.equals(LAYOUT) ? "cover" : "mainPicture");
    }

    private List<Object> labels(Feed f) {
        List<Object> list = new ArrayList<>();
        for (JsonObject l : arr(f.body, "pictureLabels")) {
            list.add(o("tagName", str(l, "content"), "x", num(l, "x"), "y", num(l, "y"), "direction", str(l, "direction")));
        }
        return list;
    }

    private List<String> tagNames(Feed f) {
        List<String> names = new ArrayList<>();
        for (String id : strings(f.body, "tagIds")) {
            if (feedTags.containsKey(id)) {
                names.add(str(feedTags.get(id), "tagName"));
            }
        }
        return names;
    }

    private String shareUrl(Feed f) {
        return root + "/share/" + f.id;
    }

    /** one timeline item (AllEntity, MyFeed.ContentBeanX, MyFavor.ContentBeanX) */
    private Map<String, Object> item(Feed f, User viewer) {
        JsonObject b = f.body;
        Map<String, Object> content = o("feedId", f.id, "feedType", f.type, "desc", str(b, "desc"),
                "createdDate", date(f.created), "createdDateEpochSecond", (int) f.created, "shareUrl", shareUrl(f),
                "tags", tagNames(f), "houseType", str(b, "houseType"),
                "houseSquare", f.type.equals(LAYOUT) ? num(b, "square") : null,
                "mainPicture", picture(mainPicture(f)), "pictureLabels", labels(f));
        return o("content", content, "owner", owner(users.get(f.ownerId), null), "statistics", stats(f, viewer));
    }

    private int hot(Feed f) {
        return countLikes(f.id) + countFavors(f.id) + commentCount(f);
    }

    /** the app sends several tag ids joined with no separator: the known ids, longest first */
    private List<String> joinedTagIds(String joined) {
        List<String> ids = new ArrayList<>();
        int i = 0;
        while (i < joined.length()) {
            String found = null;
            for (String id : feedTags.keySet()) {
                if (joined.startsWith(id, i) && (found == null || id.length() > found.length())) {
                    found = id;
                }
            }
            if (found == null) {
                found = joined.substring(i);
            }
            ids.add(found);
            i += found.length();
        }
        return ids;
    }

    private List<Feed> select(Req r, String ownerId, boolean followed) {
        String type = r.q("feedType");
        if (!type.isEmpty()) {
            checkType(type);
        }
        Set<String> tags = new HashSet<>(joinedTagIds(r.q("tagIds")));
        List<Feed> list = new ArrayList<>();
        for (Feed f : feeds.values()) {
            if ((type.isEmpty() || type.equals(f.type)) && (ownerId == null || ownerId.equals(f.ownerId))
                    && (!followed || following(r.user.id, f.ownerId))
                    && (tags.isEmpty() || !Collections.disjoint(tags, strings(f.body, "tagIds")))) {
                list.add(f);
            }
        }
        Comparator<Feed> newest = Comparator.comparingLong((Feed f) -> Long.parseLong(f.id)).reversed();
        list.sort(r.qi("hotLevel", 0) > 0 ? Comparator.comparingInt((Feed f) -> -hot(f)).thenComparing(newest) : newest);
        return list;
    }

    /** the feeds after startingId in the list's order (the app pages with direction "" or PREVIOUS) */
    private static List<Feed> cursor(List<Feed> list, String startingId, int limit) {
        limit = limit > 0 ? limit : 15;
        List<Feed> part = list;
        if (!startingId.isEmpty()) {
            int at = -1;
            for (int i = 0; i < list.size(); i++) {
                at = list.get(i).id.equals(startingId) ? i : at;
            }
            if (at >= 0) {
                part = list.subList(at + 1, list.size());
            } else {
                long start;
                try {
                    start = Long.parseLong(startingId);
                } catch (NumberFormatException e) {
                    throw fail(400, "bad_request", "startingId is not a feed id");
                }
                part = new ArrayList<>();
                for (Feed f : list) {
                    if (Long.parseLong(f.id) < start) {
                        part.add(f);
                    }
                }
            }
        }
        return part.subList(0, Math.min(limit, part.size()));
    }

    Object timeline(Req r, String ownerId, boolean followed) {
        List<Object> out = new ArrayList<>();
        for (Feed f : cursor(select(r, ownerId, followed), r.q("startingId"), r.qi("limit", 15))) {
            out.add(item(f, r.user));
        }
        return out;
    }

    Object userTimeline(Req r, String userId) {
        user(userId);
        return o("content", timeline(r, userId, false));
    }

    Object feed(Req r) {
        return item(feed(r.var(0), null), r.user);
    }

    Object detail(Req r, String type) {
        Feed f = feed(r.var(0), type);
        f.reads++;
        JsonObject b = f.body;
        Map<String, Object> m = o("desc", str(b, "desc"), "createdDateEpochSecond", (int) f.created,
                "tags", tagNames(f), "mainPicture", picture(mainPicture(f)),
                "owner", owner(users.get(f.ownerId), r.user), "statistics", stats(f, r.user));
        if (type.equals(PICTURE)) {
            m.put("pictureTags", labels(f));
        }
        if (type.equals(LAYOUT)) {
            m.put("preface", str(b, "preface"));
            m.put("houseMessage", o("houseType", str(b, "houseType"), "square", num(b, "square"),
                    "cost", num(b, "cost"), "designerType", str(b, "designerType")));
            List<JsonObject> shows = arr(b, "houseShow");
            shows.sort(Comparator.comparingDouble(s -> num(s, "orderScore")));
            List<Object> list = new ArrayList<>();
            for (JsonObject s : shows) {
                list.add(o("category", str(s, "category"), "desc", str(s, "desc"),
                        "orderScore", (int) num(s, "orderScore"), "picture", picture(obj(s, "mainPicture"))));
            }
            m.put("houseShows", list);
        }
        return m;
    }

    /** the file name of an uploaded file given by its key, name or URL */
    private String uploaded(String fileId) {
        String name = lastSegment(fileId == null ? "" : fileId.trim());
        Upload u = files.get(name);
        if (u == null || u.data == null) {
            throw fail(400, "unknown_file", "no uploaded file " + fileId);
        }
        return name;
    }

    private void checkPicture(JsonObject p, String what) {
        if (p == null) {
            throw fail(400, "bad_request", what + " is required");
        }
        uploaded(str(p, "fileId"));
    }

    private void validate(JsonObject b, String type) {
        String desc = text(b, "desc");
        if (!type.equals(LAYOUT) && desc.isEmpty()) {
            throw fail(400, "bad_desc", "desc is required");
        }
        if (desc.length() > (type.equals(PICTURE) ? 255 : 5000)) {
            throw fail(400, "bad_desc", "desc is too long");
        }
        if (type.equals(TOPIC) && obj(b, "mainPicture") != null) {
            checkPicture(obj(b, "mainPicture"), "mainPicture");
        }
        if (type.equals(PICTURE)) {
            checkPicture(obj(b, "mainPicture"), "mainPicture");
            for (JsonObject l : arr(b, "pictureLabels")) {
                String content = text(l, "content");
                if (content.isEmpty() || content.length() > 15 || !Arrays.asList("LEFT", "RIGHT").contains(str(l, "direction"))
                        || num(l, "x") < 0 || num(l, "x") > 1 || num(l, "y") < 0 || num(l, "y") > 1) {
                    throw fail(400, "bad_label", "a picture label needs content (1-15), direction LEFT/RIGHT, x and y in 0..1");
                }
            }
        }
        if (type.equals(LAYOUT)) {
            if (text(b, "houseType").isEmpty() || !Arrays.asList("HIRE", "NONE").contains(str(b, "designerType"))) {
                throw fail(400, "bad_layout", "houseType and designerType (HIRE/NONE) are required");
            }
            checkPicture(obj(b, "cover"), "cover");
            if (arr(b, "houseShow").isEmpty()) {
                throw fail(400, "bad_layout", "houseShow is required");
            }
            for (JsonObject s : arr(b, "houseShow")) {
                checkPicture(obj(s, "mainPicture"), "houseShow mainPicture");
            }
        }
        for (String id : strings(b, "tagIds")) {
            if (!feedTags.containsKey(id) || !type.equals(str(feedTags.get(id), "targetType"))) {
                throw fail(400, "bad_tag", "no " + type + " tag " + id);
            }
        }
    }

    Object publish(Req r, String type) {
        JsonObject b = r.json();
        validate(b, type);
        Feed f = new Feed();
        f.id = id();
        f.type = type;
        f.ownerId = r.user.id;
        f.created = now();
        f.body = b;
        feeds.put(f.id, f);
        return created(o("feedId", f.id));
    }

    Object editLayout(Req r) {
        Feed f = feed(r.var(0), LAYOUT);
        if (!f.ownerId.equals(r.user.id)) {
            throw fail(403, "forbidden", "only the owner edits a feed");
        }
        JsonObject merged = f.body.deepCopy();
        for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
            if (!e.getValue().isJsonNull()) {
                merged.add(e.getKey(), e.getValue());
            }
        }
        validate(merged, LAYOUT);
        f.body = merged;
        return o();
    }

    Object deleteFeed(Req r) {
        Feed f = feed(r.var(0), null);
        if (!f.ownerId.equals(r.user.id)) {
            throw fail(403, "forbidden", "only the owner deletes a feed");
        }
        Set<String> gone = new HashSet<>(Collections.singleton(f.id));
        discussions.values().removeIf(d -> d.feedId.equals(f.id) && gone.add(d.id));
        comments.values().removeIf(c -> gone.contains(c.targetId) && gone.add(c.id));
        likes.values().removeIf(l -> gone.contains(l.targetId));
        favors.values().removeIf(v -> v.feedId.equals(f.id));
        feeds.remove(f.id);
        return o();
    }

    // ---- topic answers, comments, likes, favourites -------------------------------------------

    private Discussion discussion(String id) {
        Discussion d = discussions.get(id);
        if (d == null) {
            throw fail(404, "not_found", "no such discussion: " + id);
        }
        return d;
    }

    Object discussions(Req r) {
        Feed topic = feed(r.var(0), TOPIC);
        Favor v = favorOf(r.user, topic.id);
        List<Discussion> list = newestFirst(discussions.values(), d -> d.feedId.equals(topic.id));
        return page(list, r.qi("page", 0), size(r, 10), d -> {
            Like l = likeOf(r.user, d.id);
            return o("houseDiscussionId", d.id, "content", d.content, "createdDateEpochSecond", (int) d.created,
                    "owner", owner(users.get(d.ownerId), null),
                    "statistics", o("likeCount", countLikes(d.id), "likeStatus", l != null, "likeId", l == null ? null : l.id,
                            "commentCount", countComments("HOUSE_DISCUSSION", d.id),
                            "favoriteId", v == null ? null : v.id));
        });
    }

    Object writeDiscussion(Req r) {
        Feed topic = feed(r.var(0), TOPIC);
        String content = text(r.json(), "content");
        if (content.isEmpty()) {
            throw fail(400, "bad_content", "content is required");
        }
        Discussion d = new Discussion();
        d.id = id();
        d.feedId = topic.id;
        d.ownerId = r.user.id;
        d.content = content;
        d.created = now();
        discussions.put(d.id, d);
        notify(topic.ownerId, r.user, "COMMENT", topic.id, content, d.id);
        return created(o("houseDiscussionId", d.id));
    }

    Object comments(Req r, String targetType) {
        String target = r.var(0);
        if (targetType.equals("FEED")) {
            feed(target, null);
        } else {
            discussion(target);
        }
        List<Comment> list = newestFirst(comments.values(), c -> c.targetType.equals(targetType) && c.targetId.equals(target));
        return page(list, r.qi("page", 0), size(r, 10), c -> {
            Comment ref = c.refId == null ? null : comments.get(c.refId);
            Like l = likeOf(r.user, c.id);
            return o("commentId", c.id, "commentContent", c.content, "createdDateEpochSecond", (int) c.created,
                    "likeCount", countLikes(c.id), "likeStatus", l != null,
                    "likeId", l == null ? null : l.id, "owner", owner(users.get(c.ownerId), null),
                    "refCommentId", c.refId, "refCommentContent", ref == null ? null : ref.content,
                    "refCommentNickname", ref == null ? null : users.get(ref.ownerId).nickname);
        });
    }

    /** the feed a comment belongs to, directly or through a topic answer */
    private String feedOf(Comment c) {
        return c.targetType.equals("FEED") ? c.targetId : discussions.get(c.targetId).feedId;
    }

    Object writeComment(Req r) {
        JsonObject b = r.json();
        String content = text(b, "content");
        String targetType = text(b, "targetType");
        String targetId = text(b, "targetId");
        if (content.isEmpty()) {
            throw fail(400, "bad_content", "content is required");
        }
        String ownerId;
        String feedId;
        if (targetType.equals("FEED")) {
            Feed f = feed(targetId, null);
            ownerId = f.ownerId;
            feedId = f.id;
        } else if (targetType.equals("HOUSE_DISCUSSION")) {
            Discussion d = discussion(targetId);
            ownerId = d.ownerId;
            feedId = d.feedId;
        } else {
            throw fail(400, "bad_target_type", "targetType must be FEED or HOUSE_DISCUSSION");
        }
        Comment ref = null;
        if (!text(b, "refCommentId").isEmpty()) {
            ref = comments.get(text(b, "refCommentId"));
            if (ref == null || !ref.targetId.equals(targetId)) {
                throw fail(400, "bad_ref_comment", "no comment " + text(b, "refCommentId") + " on this target");
            }
        }
        Comment c = new Comment();
        c.id = id();
        c.ownerId = r.user.id;
        c.content = content;
        c.targetType = targetType;
        c.targetId = targetId;
        c.refId = ref == null ? null : ref.id;
        c.created = now();
        comments.put(c.id, c);
        if (ref == null || !ref.ownerId.equals(ownerId)) {
            notify(ownerId, r.user, "COMMENT", feedId, content, targetType.equals("FEED") ? null : targetId);
        }
        if (ref != null) {
            notify(ref.ownerId, r.user, "REF_COMMENT", feedId, content, targetType.equals("FEED") ? null : targetId);
        }
        return created(o("commentId", c.id));
    }

    Object like(Req r) {
        JsonObject b = r.json();
        String type = text(b, "targetType");
        String targetId = text(b, "targetId");
        String ownerId;
        String feedId;
        String comment = null;
        if (type.equals("FEED")) {
            Feed f = feed(targetId, null);
            ownerId = f.ownerId;
            feedId = f.id;
        } else if (type.equals("HOUSE_DISCUSSION")) {
            Discussion d = discussion(targetId);
            ownerId = d.ownerId;
            feedId = d.feedId;
        } else if (type.equals("COMMENT")) {
            Comment c = comments.get(targetId);
            if (c == null) {
                throw fail(404, "not_found", "no such comment: " + targetId);
            }
            ownerId = c.ownerId;
            feedId = feedOf(c);
            comment = c.content;
        } else {
            throw fail(400, "bad_target_type", "targetType must be FEED, HOUSE_DISCUSSION or COMMENT");
        }
        Like l = likeOf(r.user, targetId);
        if (l != null) {
            return o("likeId", l.id, "targetId", targetId);
        }
        l = new Like();
        l.id = id();
        l.userId = r.user.id;
        l.targetType = type;
        l.targetId = targetId;
        likes.put(l.id, l);
        notify(ownerId, r.user, "LIKE", feedId, comment);
        return created(o("likeId", l.id, "targetId", targetId));
    }

    Object unlike(Req r) {
        Like l = likes.get(r.var(0));
        if (l == null) {
            throw fail(404, "not_found", "no such like: " + r.var(0));
        }
        if (!l.userId.equals(r.user.id)) {
            throw fail(403, "forbidden", "not your like");
        }
        likes.remove(l.id);
        return o();
    }

    Object favor(Req r) {
        JsonObject b = r.json();
        Feed f = feed(text(b, "targetId"), null);
        String type = text(b, "targetFeedType");
        if (!type.isEmpty() && !type.equals(f.type)) {
            throw fail(400, "bad_feed_type", "feed " + f.id + " is a " + f.type);
        }
        Favor v = favorOf(r.user, f.id);
        if (v != null) {
            return o("favoriteId", v.id, "targetId", f.id);
        }
        v = new Favor();
        v.id = id();
        v.userId = r.user.id;
        v.feedId = f.id;
        favors.put(v.id, v);
        notify(f.ownerId, r.user, "FAVORITE", f.id, null);
        return created(o("favoriteId", v.id, "targetId", f.id));
    }

    Object unfavor(Req r) {
        Favor v = favors.get(r.var(0));
        if (v == null) {
            throw fail(404, "not_found", "no such favorite: " + r.var(0));
        }
        if (!v.userId.equals(r.user.id)) {
            throw fail(403, "forbidden", "not your favorite");
        }
        favors.remove(v.id);
        return o();
    }

    // ---- uploads and pages --------------------------------------------------------------------

    Object signature(Req r) {
        JsonObject b = r.json();
        String type = text(b, "contentType");
        if (!"PUT".equals(str(b, "httpMethod")) || type.isEmpty()) {
            throw fail(400, "bad_request", "contentType and httpMethod PUT are required");
        }
        Upload u = new Upload();
        u.name = UUID.randomUUID().toString().replace("-", "")
                + (type.equals("image/jpeg") ? ".jpg" : type.equals("image/png") ? ".png" : ".bin");
        u.key = "/images/" + r.user.id + "/" + u.name;
        u.contentType = type;
        u.signature = UUID.randomUUID().toString().replace("-", "");
        u.expires = now() + 1800;
        files.put(u.name, u);
        return o("contentType", type, "expires", String.valueOf(u.expires), "httpMethod", "PUT", "key", u.key,
                "url", root + "/upload" + u.key + "?expires=" + u.expires + "&signature=" + u.signature);
    }

    void putFile(String key, Req r) {
        Upload u = files.get(lastSegment(key));
        String type = r.headers.getFirst("Content-Type");
        if (u == null || !key.equals(u.key) || !u.signature.equals(r.q("signature"))
                || !String.valueOf(u.expires).equals(r.q("expires"))
                || type == null || !type.split(";")[0].trim().equalsIgnoreCase(u.contentType)) {
            throw fail(403, "signature_does_not_match", "unknown key, bad signature or content type");
        }
        if (now() > u.expires) {
            throw fail(403, "expired", "the upload URL has expired");
        }
        u.data = r.body;
    }

    /** the web pages that the app opens or shares: /nhere/articles/{id} and /share/{feedId} */
    String webPage(String path, Req r) {
        String title = "Here";
        String text = "";
        String picture = null;
        JsonObject a = path.startsWith("/nhere/articles/") ? article(lastSegment(path)) : null;
        Feed f = feeds.get(r.q("feedId").isEmpty() ? lastSegment(path) : r.q("feedId"));
        if (a != null) {
            title = str(a, "title");
            text = str(a, "body");
            picture = fileUrl(str(a, "cover"));
        } else if (f != null) {
            text = str(f.body, "desc");
            picture = mainPicture(f) == null ? null : fileUrl(str(mainPicture(f), "fileId"));
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h1>"
                + html(title) + "</h1>" + (picture == null ? "" : "<img src=\"" + html(picture) + "\">")
                + "<p>" + html(text) + "</p></body></html>";
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** a solid-colour RGB PNG, the operator's placeholder images */
    private static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            new DataOutputStream(ihdr).writeInt(w);
            new DataOutputStream(ihdr).writeInt(h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }
}
