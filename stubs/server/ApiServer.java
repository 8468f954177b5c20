/*
 * Stand-in for the API server of the harmonica lessons app (com.rallalio.harmonica).
 * It is NOT the real server: there is no SMS gateway (codes are printed on stdout),
 * no real payments (orders are recorded unpaid and never become paid), and WeChat/QQ
 * can't be asked (a WeChat code or a QQ openid simply names an account).
 * Users, tokens, SMS codes, orders and ad events live in memory only.
 *
 * Run from the project root:   java stubs/server/ApiServer.java <port> [dataDir]
 * dataDir defaults to -Ddata.dir, else stubs/server/data, else ./data (when run from
 * stubs/server). The single-file launcher gives no way to find the source file itself.
 * Binds 127.0.0.1 only and prints "listening on <port>" when ready.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    static class User {
        int uid;
        String mobile, wxCode, openid, username, avatar = "";
    }

    static class Order {
        String id, payType, amount;
        int uid, vip;
        long created;
        boolean paid; // nothing ever sets this: billing stays unpaid
    }

    static Path dataDir;
    static int port;
    static final Map<String, String> settings = new LinkedHashMap<>();
    static List<String[]> categories; // id, pid, name, thumb
    static List<String[]> videos;     // id, class_id, title, url, thumb

    static final List<User> users = new ArrayList<>();
    static final Map<String, Integer> tokens = new HashMap<>(); // token -> uid
    static final Map<String, String> smsCodes = new HashMap<>(); // mobile -> code
    static final List<Order> orders = new ArrayList<>();
    static final List<Map<String, Object>> adEvents = new ArrayList<>();
    static final SecureRandom random = new SecureRandom();
    static int orderSeq = 0;

    /** Thrown by handlers to answer {"code": code, "msg": msg, "data": null}. */
    static class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    public static void main(String[] args) throws Exception {
        port = Integer.parseInt(args[0]);
        dataDir = findDataDir(args.length > 1 ? args[1] : null);
        for (String line : Files.readAllLines(dataDir.resolve("settings.txt"), StandardCharsets.UTF_8)) {
            int eq = line.indexOf('=');
            if (line.isBlank() || line.startsWith("#") || eq < 0) continue;
            settings.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
        categories = readTsv("categories.tsv");
        videos = readTsv("videos.tsv");

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("listening on " + port);
        System.out.flush();
    }

    static Path findDataDir(String arg) {
        String[] candidates = {arg, System.getProperty("data.dir"), "stubs/server/data", "data"};
        for (String c : candidates) {
            if (c != null && Files.isRegularFile(Path.of(c, "settings.txt"))) return Path.of(c);
        }
        System.err.println("data folder not found: run from the project root or pass it as 2nd argument");
        System.exit(2);
        return null;
    }

    static List<String[]> readTsv(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        List<String> lines = Files.readAllLines(dataDir.resolve(name), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) { // skip header
            if (!line.isBlank()) rows.add(line.split("\t"));
        }
        return rows;
    }

    // ---------------------------------------------------------------- dispatch

    static void handle(HttpExchange ex) throws IOException {
        try {
            // raw target, so "//api/v1/x" is not taken for an authority; query cut off
            String path = ex.getRequestURI().toString().replaceFirst("^[a-z]+://[^/]*", "")
                    .replaceFirst("[?#].*", "").replaceAll("/+", "/");
            path = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
            if (path.startsWith("/pages/")) {
                servePage(ex, path.substring("/pages/".length()));
                return;
            }
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port : host);
            String auth = ex.getRequestHeaders().getFirst("authentication");
            Object data;
            try {
                synchronized (ApiServer.class) {
                    data = route(path, form, base, auth);
                }
            } catch (ApiError e) {
                send(ex, 200, envelope(e.code, e.getMessage(), null));
                return;
            }
            if (data == null) {
                send(ex, 404, envelope(404, "not found: " + path, null));
            } else {
                send(ex, 200, envelope(200, "ok", data));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, "server error: " + e, null));
        }
    }

    static Object route(String path, Map<String, String> f, String base, String auth) throws Exception {
        switch (path) {
            case "/api/v1/sms": return sms(f.get("mobile"));
            case "/api/v1/mobile-login": return mobileLogin(f.get("mobile"), f.get("code"));
            case "/api/v1/wx-login": return wxLogin(f.get("code"));
            case "/api/v1/qq-login": return qqLogin(f.get("username"), f.get("avatar"), f.get("openid"));
            case "/api/v1/user-info": return userInfo(requireUser(auth));
            case "/api/v1/get-agreement":
                return map("user_agreement", base + "/pages/user_agreement.html",
                        "privacy_policy", base + "/pages/privacy_policy.html");
            case "/api/v1/get-customer-service": return map("info", settings.get("customer_service"));
            case "/api/v1/kouqin-class": return kouqinClass(intOf(f.get("page"), 1), f.getOrDefault("pid", "0"), base);
            case "/api/v1/kouqin-list":
                return map("info", kouqinList(intOf(f.get("page"), 1), f.getOrDefault("class_id", ""), base));
            case "/api/v1/get-pay-config":
                return map("amount", settings.get("pay_amount"), "vip", Integer.parseInt(settings.get("pay_vip")));
            case "/api/v1/get-pay-type": return payTypes();
            case "/api/v1/pay": return pay(requireUser(auth), f.get("amount"), f.get("pay_type"), f.get("vip"));
            case "/api/v1/advertising": {
                String image = settings.getOrDefault("ad_image", "");
                String page = settings.getOrDefault("ad_page", "");
                return map("image", image.isEmpty() ? "" : base + image, "url", page.isEmpty() ? "" : base + page);
            }
            case "/api/v1/advertising-statistical": return adEvent(f);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    static Object sms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        System.out.flush();
        return List.of();
    }

    static Object mobileLogin(String mobile, String code) {
        if (mobile == null || code == null || code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            throw new ApiError(400, "验证码错误");
        }
        smsCodes.remove(mobile);
        User u = users.stream().filter(x -> mobile.equals(x.mobile)).findFirst().orElse(null);
        if (u == null) {
            u = newUser("用户" + mobile.substring(mobile.length() - 4));
            u.mobile = mobile;
        }
        return login(u);
    }

    static Object wxLogin(String code) {
        if (code == null || code.isEmpty()) throw new ApiError(400, "微信授权失败");
        User u = users.stream().filter(x -> code.equals(x.wxCode)).findFirst().orElse(null);
        if (u == null) {
            u = newUser("微信用户" + (users.size() + 1));
            u.wxCode = code;
        }
        return login(u);
    }

    static Object qqLogin(String username, String avatar, String openid) {
        if (openid == null || openid.isEmpty()) throw new ApiError(400, "QQ授权失败: 缺少openid");
        User u = users.stream().filter(x -> openid.equals(x.openid)).findFirst().orElse(null);
        if (u == null) {
            u = newUser("QQ用户" + (users.size() + 1));
            u.openid = openid;
        }
        if (username != null && !username.isEmpty()) u.username = username;
        if (avatar != null) u.avatar = avatar;
        return login(u);
    }

    static User newUser(String name) {
        User u = new User();
        u.uid = users.size() + 1;
        u.username = name;
        users.add(u);
        return u;
    }

    static Object login(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = hex(b);
        tokens.put(token, u.uid);
        return map("uid", u.uid, "access_token", token, "username", u.username);
    }

    /** Header "user <Base64('119-<channel>-kouqin[-<uid>-<token>]')>". */
    static User requireUser(String auth) {
        if (auth != null && auth.startsWith("user ")) {
            try {
                String s = new String(Base64.getDecoder().decode(auth.substring(5).trim()), StandardCharsets.UTF_8);
                int k = s.indexOf("-kouqin-");
                if (s.startsWith("119-") && k > 0) {
                    String[] rest = s.substring(k + "-kouqin-".length()).split("-");
                    if (rest.length == 2) {
                        int uid = Integer.parseInt(rest[0]);
                        if (Integer.valueOf(uid).equals(tokens.get(rest[1]))) return users.get(uid - 1);
                    }
                }
            } catch (IllegalArgumentException ignored) {
                // bad base64 or uid: not logged in
            }
        }
        throw new ApiError(401, "请先登录");
    }

    static Object userInfo(User u) {
        long due = 0;
        for (Order o : orders) {
            // a paid order adds vip * 365 days; never happens in this stand-in
            if (o.uid == u.uid && o.paid) due = Math.max(due, o.created) + o.vip * 365L * 86400;
        }
        boolean vip = due > System.currentTimeMillis() / 1000;
        String dueText = due == 0 ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(due * 1000));
        return map("username", u.username, "avatar", u.avatar == null ? "" : u.avatar,
                "is_vip", vip ? 1 : 0, "vip_due_time", due, "vip_due_time_text", dueText,
                "customer_service", settings.get("customer_service"));
    }

    // ---------------------------------------------------------------- content

    static Object kouqinClass(int page, String pid, String base) {
        List<Object> items = new ArrayList<>();
        for (String[] c : categories) {
            if (!c[1].equals(pid)) continue;
            long count = videos.stream().filter(v -> v[1].equals(c[0])).count();
            items.add(map("id", Integer.parseInt(c[0]), "name", c[2], "thumb_url", base + c[3], "count", count));
        }
        return paged(items, page);
    }

    static Object kouqinList(int page, String classId, String base) {
        List<Object> items = new ArrayList<>();
        for (String[] v : videos) {
            if (!v[1].equals(classId)) continue;
            items.add(map("id", Integer.parseInt(v[0]), "title", v[2], "url", base + v[3], "thumb_url", base + v[4]));
        }
        return paged(items, page);
    }

    static Object paged(List<Object> items, int page) {
        int last = Math.max(1, (items.size() + 9) / 10);
        int from = Math.min(items.size(), (Math.max(page, 1) - 1) * 10);
        int to = Math.min(items.size(), from + 10);
        return map("current_page", page, "last_page", last, "data", new ArrayList<>(items.subList(from, to)));
    }

    // ---------------------------------------------------------------- payment

    static List<Object> payTypes() {
        List<Object> list = new ArrayList<>();
        for (String entry : settings.get("pay_types").split(",")) {
            String[] p = entry.split(":");
            list.add(map("name", p[0].trim(), "pay_type", p[1].trim()));
        }
        return list;
    }

    static boolean knownPayType(String t) {
        return payTypes().stream().anyMatch(m -> ((Map<?, ?>) m).get("pay_type").equals(t));
    }

    static Object pay(User u, String amount, String payType, String vip) throws Exception {
        if (!settings.get("pay_amount").equals(amount) || !settings.get("pay_vip").equals(vip)) {
            throw new ApiError(400, "金额或会员类型不正确");
        }
        if (!knownPayType(payType)) throw new ApiError(400, "不支持的支付方式");
        Order o = new Order();
        o.created = System.currentTimeMillis() / 1000;
        o.id = o.created + String.format("%04d", ++orderSeq);
        o.uid = u.uid;
        o.amount = amount;
        o.vip = Integer.parseInt(vip);
        o.payType = payType;
        orders.add(o);
        System.out.println("order " + o.id + " uid=" + u.uid + " amount=" + amount + " pay_type=" + payType + " (unpaid)");
        System.out.flush();
        if (payType.equals("wechat")) {
            byte[] b = new byte[8];
            random.nextBytes(b);
            Map<String, Object> m = map("appid", "wxstub0000000000", "partnerid", "1900000000",
                    "prepayid", o.id, "package", "Sign=WXPay", "noncestr", hex(b),
                    "timestamp", String.valueOf(o.created));
            StringBuilder s = new StringBuilder();
            m.forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
            m.put("sign", sha256(s + "key=stub"));
            return m;
        }
        String subject = settings.getOrDefault("pay_subject", "VIP");
        String info = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8"
                + "&out_trade_no=" + o.id + "&total_amount=" + enc(amount) + "&subject=" + enc(subject)
                + "&timestamp=" + o.created;
        return map("order_info", info + "&sign=" + sha256(info));
    }

    static Object adEvent(Map<String, String> f) {
        Map<String, Object> e = new LinkedHashMap<>();
        for (String k : new String[]{"type", "model", "brand", "sdkInt", "release"}) e.put(k, f.getOrDefault(k, ""));
        adEvents.add(e);
        System.out.println("ad event type=" + e.get("type") + " model=" + e.get("model") + " brand=" + e.get("brand")
                + " sdkInt=" + e.get("sdkInt") + " release=" + e.get("release"));
        System.out.flush();
        return List.of();
    }

    // ---------------------------------------------------------------- helpers

    static void servePage(HttpExchange ex, String name) throws IOException {
        Path file = dataDir.resolve("pages").resolve(name);
        if (!name.matches("[A-Za-z0-9_-]+\\.html") || !Files.isRegularFile(file)) {
            byte[] b = "not found".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(404, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
            return;
        }
        byte[] b = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    static String envelope(int code, String msg, Object data) {
        return json(map("code", code, "msg", msg, "data", data));
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static int intOf(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String sha256(String s) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, o);
        return sb.toString();
    }

    static void writeJson(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object x : (List<?>) o) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, x);
            }
            sb.append(']');
        } else {
            String s = o.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
