// Stand-in for the app's own server (the first commit's https://service.example/ and
// http://dev.api.example), which cannot be reached here: a small HTTP server on 127.0.0.1 that
// answers every path the app calls from data it keeps in memory, with the field names the
// protocol classes read. Sign-in is plain: any phone number, the code 8888. It also serves a file
// to download (files/update.apk), small images (files/*.png) and a plain page for every m/...
// web path.
// What it keeps, in memory: which of its messages a page of api/messages/index has sent (the rest
// count as unread), its latest app version (latestVersion, compared with the ver the app sends),
// the golden-bean balance (count_down shows it, receive adds the reward) and the profile that
// each login made, by sid (api/users/info answers it).
// Tests and the start command run it: AppServer.start() binds a free port and sets the system
// property app.server.url, which AppFacadeImpl.initApp hands to the app's config.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class AppServer {
    public static final String SMS_CODE = "8888";

    private static HttpServer server;
    private static String url;
    private static final Gson gson = new Gson();
    private static final byte[] apk = new byte[256 * 1024];
    private static final Map<String, String> smsTokens = Collections.synchronizedMap(new HashMap<>());
    /** Every request answered, as "METHOD /path", in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The urls of the messages a page of api/messages/index has sent. */
    public static final Set<String> listedMessages = Collections.synchronizedSet(new HashSet<>());
    /** The newest app version the server offers. */
    public static volatile String latestVersion = "1.1.5";
    private static int goldenBeans = 100;
    private static final Map<String, Map<String, Object>> profiles = Collections.synchronizedMap(new HashMap<>());
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** Starts the server once and points the app at it; returns its base url (ends with "/"). */
    public static synchronized String start() throws IOException {
        if (server == null) {
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) i;
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "app-server");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", AppServer::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        System.setProperty("app.server.url", url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        q.putAll(params(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        if (path.equals("/files/update.apk")) {
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.matches("bytes=\\d+-\\d*")) {
                String[] ends = range.substring(6).split("-", -1);
                int from = Integer.parseInt(ends[0]);
                int to = ends[1].isEmpty() ? apk.length - 1 : Math.min(Integer.parseInt(ends[1]), apk.length - 1);
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + apk.length);
                send(exchange, 206, "application/vnd.android.package-archive", java.util.Arrays.copyOfRange(apk, from, to + 1));
            } else {
                send(exchange, 200, "application/vnd.android.package-archive", apk);
            }
        } else if (path.startsWith("/files/") && path.endsWith(".png")) {
            send(exchange, 200, "image/png", PNG);
        } else if (path.startsWith("/m/")) {
            send(exchange, 200, "text/html; charset=utf-8",
                    ("<html><body><h1>" + path.substring(1) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            Map<String, Object> answer = answer(path, q);
            send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8",
                    gson.toJson(answer == null ? map("error", 404, "error_reason", "no such path") : answer)
                            .getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> answer(String path, Map<String, String> q) {
        switch (path) {
            case "/api/product_channels/config":
                return ok("is_show_ad", true, "android_stable_version", "1.0");
            case "/api/product_channels/get_ad_id": {
                String p = q.getOrDefault("position_index", "0");
                return ok("info", ad(p, "info"), "full_screen", ad(p, "full_screen"),
                        "open_screen", ad(p, "open_screen"), "incentive", ad(p, "incentive"));
            }
            case "/api/product_channels/my_menus":
                return ok("menus", list(
                        map("title", "常见问题", "icon", url + "files/icon.png", "url", url + "m/help/common_problem"),
                        map("title", "联系我们", "icon", url + "files/icon.png", "url", url + "m/help/contact_us"),
                        map("title", "隐私政策", "icon", url + "files/icon.png", "url", url + "m/product_channels/privacy_agreement"),
                        map("title", "设置", "icon", url + "files/icon.png", "url", "app://setting"),
                        map("title", "关于", "icon", url + "files/icon.png", "url", "app://setting/app"),
                        map("title", "私密空间密码", "icon", url + "files/icon.png", "url", "app://private/password"),
                        map("title", "联系人管理", "icon", url + "files/icon.png", "url", "app://contact/manager"),
                        map("title", "看资讯领金豆", "icon", url + "files/icon.png", "url", "app://article"),
                        map("title", "登录", "icon", url + "files/icon.png", "url", "app://register"),
                        map("title", "智能扫描", "icon", url + "files/icon.png", "url", "app://smart/scan"),
                        map("title", "电池", "icon", url + "files/icon.png", "url", "app://power/life")));
            case "/api/banners":
                return ok("banners", list(
                        map("id", "1", "image_url", url + "files/banner1.png", "url", url + "m/banners/1"),
                        map("id", "2", "image_url", url + "files/banner2.png", "url", url + "m/banners/2")));
            case "/api/banners/click":
                return ok("id", q.get("id"));
            case "/api/messages/index": {
                Map<String, Object> p = page("messages", messages(), q);
                for (Object message : (List<?>) p.get("messages")) {
                    listedMessages.add((String) ((Map<?, ?>) message).get("url"));
                }
                return p;
            }
            case "/api/messages/unread_num":
                return ok("unread_num", messages().size() - listedMessages.size());
            case "/api/users/send_auth": {
                String token = "token" + q.get("mobile");
                smsTokens.put(q.get("mobile"), token);
                return ok("error_code", 0, "sms_token", token);
            }
            case "/api/users/login": {
                if (!SMS_CODE.equals(q.get("auth_code")) || !q.getOrDefault("sms_token", "").equals(smsTokens.get(q.get("mobile")))) {
                    return map("error", 1, "error_reason", "验证码错误");
                }
                Map<String, Object> profile = ok("sid", "sid" + q.get("mobile"), "id", 1001, "uid", 1001, "mobile", q.get("mobile"),
                        "nickname", "用户" + q.get("mobile"));
                profiles.put((String) profile.get("sid"), profile);
                return profile;
            }
            case "/api/users/info": {
                Map<String, Object> profile = profiles.get(q.get("sid"));
                return profile != null ? profile : map("error", 1, "error_reason", "未登录");
            }
            case "/api/app_versions/check":
                return ok("has_new_version", newer(latestVersion, q.getOrDefault("ver", "")), "feature", "1. 修复已知问题\n2. 优化清理速度",
                        "file_url", url + "files/update.apk");
            case "/eapi/get_categories/index":
                return ok("categories", list(map("id", "1", "name", "推荐"), map("id", "2", "name", "科技"),
                        map("id", "3", "name", "生活")));
            case "/eapi/get_articles/index": {
                Map<String, Object> p = page("articles", articles(q.getOrDefault("category_id", "1")), q);
                p.put("ad_id", "ad_articles");
                return p;
            }
            case "/eapi/get_articles/count_down":
                return ok("data", countDown(q.get("type")));
            case "/eapi/get_articles/receive": {
                Map<String, Object> c = countDown(q.get("type"));
                synchronized (AppServer.class) {
                    goldenBeans += Integer.parseInt((String) c.get("golden_bean"));
                    c.put("golden_bean_now", String.valueOf(goldenBeans));
                }
                c.put("error", 0);
                return c;
            }
            case "/eapi/report/finish":
                return ok("callback_type", q.get("type"), "callback_fun", "onAdFinish", "callback_url", url + "m/ad/sign_in");
            default:
                return null;
        }
    }

    private static List<Object> messages() {
        List<Object> all = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            all.add(map("title", "系统消息" + i, "content", "消息内容" + i, "image_url", url + "files/icon.png",
                    "created_at_text", "2021-01-" + (i < 10 ? "0" + i : i), "url", url + "m/messages/" + i));
        }
        return all;
    }

    private static List<Object> articles(String category) {
        List<Object> all = new ArrayList<>();
        for (int i = 1; i <= 40; i++) {
            all.add(map("title", "文章" + category + "-" + i, "created_at_text", "1小时前",
                    "cover_small_url", url + "files/icon.png", "article_url", url + "m/articles/" + category + "/" + i));
        }
        return all;
    }

    private static synchronized Map<String, Object> countDown(String type) {
        return map("golden_bean", "10", "golden_bean_now", String.valueOf(goldenBeans), "time", 30, "type", type != null && type.matches("\\d+") ? Integer.parseInt(type) : 0,
                "watch_url", url + "m/ad/sign_in");
    }

    /** Whether the dotted version a is newer than b, part by part as numbers (1.1.10 is newer than 1.1.9). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (u != v) {
                return u > v;
            }
        }
        return false;
    }

    private static Map<String, Object> ad(String position, String kind) {
        return map("sdk_type", 1, "ad_id", "ad_" + position + "_" + kind);
    }

    private static Map<String, Object> page(String name, List<Object> all, Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int perPage = Integer.parseInt(q.getOrDefault("per_page", "10"));
        int totalPage = (all.size() + perPage - 1) / perPage;
        int from = Math.min((page - 1) * perPage, all.size());
        return ok(name, all.subList(from, Math.min(from + perPage, all.size())), "current_page", page,
                "total_page", totalPage, "total_entries", all.size());
    }

    private static Map<String, Object> ok(Object... pairs) {
        Map<String, Object> m = map(pairs);
        m.put("error", 0);
        return m;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        Collections.addAll(l, items);
        return l;
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return m;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
