/*
 * Replaces the app's REST backend (BasicsDataSource.BASE_URL): a small working server on 127.0.0.1
 * built on the JDK's HTTP server and Gson, with its state in memory and the operator content read
 * from stubs/server/data.json. The REST API lives under /api/; uploads are PUT to /upload/<key>
 * and served back from /files/<name>.
 *
 * Settings (system properties): here.server.port (default 8080),
 * here.server.tokenSeconds (access token lifetime, default 7200), here.server.data (data file,
 * default stubs/server/data.json), here.server.clientId / here.server.clientSecret (OAuth2 client,
 * default YOUR_CLIENT_ID / YOUR_CLIENT_SECRET, as the app sends them).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

public final class HereBackend {

    private final HttpServer server;
    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("here.server.port", 8080);
        HereBackend backend = start(port);
        System.out.println("Here backend (replaces the app's REST backend) listening on http://127.0.0.1:"
                + backend.port() + "/api/");
        new CountDownLatch(1).await();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static HereBackend start(int port) throws IOException {
        String path = System.getProperty("here.server.data", "stubs/server/data.json");
        String json = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        return new HereBackend(port, new JsonParser().parse(json).getAsJsonObject());
    }

    private HereBackend(int port, JsonObject data) throws IOException {
        store = new Store(data);
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "here-backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Also hands each SMS code sent to the listener (phone, code), beside the console line. */
    public HereBackend onSms(BiConsumer<String, String> listener) {
        store.smsListener = listener;
        return this;
    }

    // ---- routes -------------------------------------------------------------------------------

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.auth = auth;
            this.handler = handler;
        }
    }

    private void u(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, false, h));
    }

    private void a(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, true, h));
    }

    private void routes() {
        Store s = store;
        u("POST", "oauth/token", s::token);
        u("POST", "thrid-party/token", s::thirdPartyToken);
        u("PUT", "phones/{}/code", s::sendCode);
        u("POST", "phones/{}/validation", s::phoneValidation);
        u("POST", "phones/{}/code/validation", s::codeValidation);
        u("POST", "users", s::register);
        u("PUT", "phones/{}/user/authentication", s::resetPassword);
        u("GET", "system/launch-images", s::launchImages);
        u("GET", "system/support", s::support);

        a("GET", "user", s::me);
        a("PATCH", "user", s::updateMe);
        a("GET", "users/{}", s::userInfo);
        a("GET", "users/{}/followers", r -> s.fans(r, r.var(0), true));
        a("GET", "users/{}/following", r -> s.fans(r, r.var(0), false));
        a("GET", "user/followers", r -> s.fans(r, r.user.id, true));
        a("GET", "user/following", r -> s.fans(r, r.user.id, false));
        a("PUT", "user/following/{}", r -> s.follow(r, true));
        a("DELETE", "user/following/{}", r -> s.follow(r, false));
        a("GET", "user/messages", s::messages);
        a("GET", "system/messages", s::systemMessages);
        a("POST", "feedbacks", s::feedback);
        a("GET", "user/favorites", s::favorites);

        a("GET", "timeline", r -> s.timeline(r, null, false));
        a("GET", "following/timeline", r -> s.timeline(r, null, true));
        a("GET", "user/timeline", r -> s.userTimeline(r, r.user.id));
        a("GET", "users/{}/timeline", r -> s.userTimeline(r, r.var(0)));
        a("GET", "feeds/{}", s::feed);
        a("DELETE", "feeds/{}", s::deleteFeed);
        a("GET", "banners", s::banners);
        a("GET", "feed/tags", s::feedTags);
        a("GET", "house/layouts/{}", r -> s.detail(r, Store.LAYOUT));
        a("GET", "house/topics/{}", r -> s.detail(r, Store.TOPIC));
        a("GET", "house/pictures/{}", r -> s.detail(r, Store.PICTURE));
        a("POST", "house/layouts", r -> s.publish(r, Store.LAYOUT));
        a("POST", "house/topics", r -> s.publish(r, Store.TOPIC));
        a("POST", "house/pictures", r -> s.publish(r, Store.PICTURE));
        a("PATCH", "house/layouts/{}", s::editLayout);
        a("GET", "feeds/{}/comments", r -> s.comments(r, "FEED"));
        a("GET", "discussions/{}/comments", r -> s.comments(r, "HOUSE_DISCUSSION"));
        a("POST", "comments", s::writeComment);
        a("GET", "house/topics/{}/discussions", s::discussions);
        a("POST", "house/topics/{}/discussions", s::writeDiscussion);
        a("POST", "user/likes", s::like);
        a("DELETE", "user/likes/{}", s::unlike);
        a("POST", "user/favorites", s::favor);
        a("DELETE", "user/favorites/{}", s::unfavor);

        a("GET", "article/tags", s::articleTags);
        a("GET", "articles", s::articles);
        a("POST", "alibaba-oss/signature", s::signature);
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    /** One request as the endpoint methods see it. */
    static final class Req {
        String method;
        String root;
        final List<String> vars = new ArrayList<>();
        Map<String, String> query;
        Headers headers;
        byte[] body;
        Store.User user;

        String var(int i) {
            return vars.get(i);
        }

        /** A query parameter; "" when absent. */
        String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v.trim();
        }

        int qi(String name, int def) {
            try {
                return q(name).isEmpty() ? def : Integer.parseInt(q(name));
            } catch (NumberFormatException e) {
                throw Store.fail(400, "bad_request", name + " is not a number");
            }
        }

        JsonObject json() {
            try {
                JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw Store.fail(400, "bad_request", "a JSON object body is required");
        }

        Map<String, String> form() {
            return parseQuery(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** An answer with a status other than 200. */
    static final class Res {
        final int status;
        final Object body;

        Res(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** An HTTP error answer. */
    static final class Fail extends RuntimeException {
        final int status;
        final Object body;

        Fail(int status, Object body) {
            super(String.valueOf(status), null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.headers = ex.getRequestHeaders();
            r.query = parseQuery(ex.getRequestURI().getRawQuery());
            r.body = readAll(ex.getRequestBody());
            String host = r.headers.getFirst("Host");
            r.root = "http://" + (host == null ? "127.0.0.1:" + port() : host);
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/api/")) {
                api(ex, r, path.substring(5));
            } else if (path.startsWith("/upload/") && "PUT".equals(r.method)) {
                synchronized (store) {
                    store.root = r.root;
                    store.putFile(path.substring("/upload".length()), r);
                }
                send(ex, 200, null, new byte[0]);
            } else if (path.startsWith("/files/") && "GET".equals(r.method)) {
                Store.Upload f;
                synchronized (store) {
                    f = store.files.get(decode(path.substring(7)));
                }
                if (f == null || f.data == null) {
                    throw Store.fail(404, "not_found", "no such file");
                }
                send(ex, 200, f.contentType, f.data);
            } else if ("GET".equals(r.method) && (path.startsWith("/share") || path.startsWith("/nhere/articles/"))) {
                String html;
                synchronized (store) {
                    store.root = r.root;
                    html = store.webPage(path, r);
                }
                send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                throw Store.fail(404, "not_found", "no such path " + path);
            }
        } catch (Fail f) {
            sendJson(ex, f.status, f.body);
        } catch (IOException gone) {
            // the client went away while its answer was written: nothing is left to answer
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, Store.o("error", "server_error", "message", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, Req r, String path) throws Exception {
        String[] segs = path.split("/");
        boolean pathKnown = false;
        for (Route route : routes) {
            if (!matches(route.parts, segs, r)) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(r.method)) {
                continue;
            }
            Object out;
            synchronized (store) {
                store.root = r.root;
                if (route.auth) {
                    r.user = store.authenticate(r.headers.getFirst("Authorization"));
                }
                out = route.handler.handle(r);
            }
            if (out instanceof Res) {
                sendJson(ex, ((Res) out).status, ((Res) out).body);
            } else {
                sendJson(ex, 200, out);
            }
            return;
        }
        throw pathKnown ? Store.fail(405, "method_not_allowed", r.method + " " + path)
                : Store.fail(404, "not_found", "no such path " + path);
    }

    private static boolean matches(String[] parts, String[] segs, Req r) {
        if (parts.length != segs.length) {
            return false;
        }
        r.vars.clear();
        for (int i = 0; i < parts.length; i++) {
            if ("{}".equals(parts[i])) {
                r.vars.add(decode(segs[i]));
            } else if (!parts[i].equals(segs[i])) {
                return false;
            }
        }
        return true;
    }

    private void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        String json = body == null ? "{}" : gson.toJson(body);
        send(ex, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decodeForm(eq < 0 ? pair : pair.substring(0, eq));
            map.put(k, eq < 0 ? "" : decodeForm(pair.substring(eq + 1)));
        }
        return map;
    }

    /** Decodes a query or form value ('+' is a space). */
    static String decodeForm(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Decodes a path segment ('+' stays). */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
