// Stand-in for the app's cloud server (which can't be had): a small HTTP server on 127.0.0.1 for every
// endpoint the app calls (app/cloud/*Api.kt, UserService.kt), keeping what each user sends in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Start with {@link #start(int)} (or main: {@code java server.CloudServer [port]}); the app's address
 * setting points at {@code http://127.0.0.1:<port>/} ({@link #DEFAULT_PORT} by default).
 * Errors follow the app's protocol (app/cloud/ApiErrors.kt): 401 without a valid
 * {@code Authorization: Token <token>}, 730 sync disabled, 731 push on a stale version, 732 storage
 * full, other 7xx with {@code {"message": ...}}. The SMS code of each passcode request is printed to the
 * log (standard output); the reply carries its md5, which the app checks. {@code -Dcloud.sms.code=123456}
 * fixes the code for scripted runs.
 * Uploads (the app's Qiniu stand-in) post the file's bytes to {@code POST files/uploads?key=&token=};
 * downloads are served from {@code GET files/data/<key>?token=} (with {@code Range: bytes=N-}).
 * Bills stay unpaid: no payment can be made here.
 */
public final class CloudServer {
    public static final int DEFAULT_PORT = 8765;
    /** Space of a user without subscription, in bytes. */
    public static final long FREE_SPACE = 100L * 1024 * 1024;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final AtomicLong userIds = new AtomicLong(10000);
    private final Map<String, Passcode> passcodes = new ConcurrentHashMap<>();
    private final Map<String, Account> byMobile = new ConcurrentHashMap<>();
    private final Map<String, Account> byToken = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploadTokens = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> bills = new ConcurrentHashMap<>();
    private final List<JsonObject> diagnoses = new ArrayList<>();
    /** Routes ("PUT users/security/data_access") only subscribers may use: others get 710. None by default. */
    private final java.util.Set<String> premiumRoutes = ConcurrentHashMap.newKeySet();

    private static final class Passcode {
        final String id, mobile, code;
        Passcode(String id, String mobile, String code) { this.id = id; this.mobile = mobile; this.code = code; }
    }

    /** One user and what it has sent. */
    public static final class Account {
        final long id;
        volatile String mobile, token, avatar, dataAccessPassword;
        final long createdAt = System.currentTimeMillis();
        volatile boolean syncEnabled = true;
        volatile long totalSpace = FREE_SPACE;
        // sync: each push moves the version on by one; syncId names the version a push must start from
        long version;
        String syncId = UUID.randomUUID().toString();
        final Map<String, JsonObject> topics = new LinkedHashMap<>();
        final Map<String, JsonObject> notes = new LinkedHashMap<>();
        final Map<String, JsonObject> properties = new LinkedHashMap<>();
        final Map<String, JsonObject> fileKeys = new ConcurrentHashMap<>();

        Account(long id, String mobile) { this.id = id; this.mobile = mobile; this.token = newToken(); }

        public long getId() { return id; }
        public String getMobile() { return mobile; }
        public String getToken() { return token; }
        public synchronized long getVersion() { return version; }
        public boolean isSyncEnabled() { return syncEnabled; }
        public synchronized int count(String kind) {
            return kind.equals("topics") ? topics.size() : kind.equals("notes") ? notes.size() : properties.size();
        }
    }

    private static final class Upload {
        final Account owner; final String key;
        Upload(Account owner, String key) { this.owner = owner; this.key = key; }
    }

    private static final class StoredFile {
        final Account owner; final byte[] data; final String accessToken;
        StoredFile(Account owner, byte[] data, String accessToken) { this.owner = owner; this.data = data; this.accessToken = accessToken; }
    }

    /** A reply with a status other than 200. */
    private static final class Fail extends Exception {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    private CloudServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "cloud-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0: any free port). */
    public static CloudServer start(int port) throws IOException {
        CloudServer server = new CloudServer(port);
        log("listening on " + server.url());
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        Thread.currentThread().join();
    }

    public int port() { return http.getAddress().getPort(); }

    /** The address the app's setting takes, ending in '/'. */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    // ---- hooks for tests and the start driver -----------------------------------------------------

    /** The last SMS code sent to this mobile (as printed in the log), or null. */
    public String lastCode(String mobile) {
        String code = null;
        for (Passcode p : passcodes.values()) if (p.mobile.equals(mobile)) code = p.code;
        return code;
    }

    /** The user of this mobile number, created when absent (as a login would). */
    public Account account(String mobile) {
        return byMobile.computeIfAbsent(mobile, m -> register(m));
    }

    public void setTotalSpace(String mobile, long bytes) { account(mobile).totalSpace = bytes; }

    /** Makes a route ("METHOD path") premium-only: users without a subscription (all here) get 710. */
    public void requirePremium(String route) { premiumRoutes.add(route); }

    public synchronized List<JsonObject> diagnoses() { return new ArrayList<>(diagnoses); }

    /** The bills made so far (all unpaid). */
    public int billCount() { return bills.size(); }

    // ---- dispatch -----------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        try {
            byte[] body = readAll(ex.getRequestBody());
            String route = method + " " + path;
            Object reply;
            if (route.equals("POST auths/passcodes")) reply = requestPasscode(form(ex, body));
            else if (route.equals("POST users/login")) reply = login(form(ex, body));
            else if (route.equals("POST files/uploads")) reply = upload(query, body);
            else if (method.equals("GET") && path.startsWith("files/data/")) { download(ex, path.substring(11), query); return; }
            else if (route.equals("POST diagnosis/info")) reply = diagnosis(ex, body);
            else if (route.equals("GET shop/subscriptions")) reply = shop(); // the plans on sale are shown to guests too
            else {
                Account user = auth(ex);
                if (premiumRoutes.contains(route)) throw new Fail(710, "高级版专属服务");
                switch (route) {
                    case "GET users/me": reply = userIO(user); break;
                    case "PUT users/security/mobile": reply = changeMobile(user, form(ex, body)); break;
                    case "PUT users/security/data_access": reply = changePassword(user, form(ex, body)); break;
                    case "PUT users/security/data_access/reset": reply = resetPassword(user, form(ex, body)); break;
                    case "PUT users/info/avatar": user.avatar = need(form(ex, body), "uri"); reply = null; break;
                    case "GET preferences/syncs/enable": reply = obj("enable", user.syncEnabled); break;
                    case "PUT preferences/syncs/enable":
                        user.syncEnabled = Boolean.parseBoolean(need(form(ex, body), "enable")); reply = null; break;
                    case "POST syncs/patches": reply = push(user, json(body)); break;
                    case "GET files/downloads/url": reply = downloadUrl(ex, user, query); break;
                    case "GET files/uploads/token": reply = uploadToken(user, query); break;
                    case "POST files/keys": reply = saveFileKey(user, json(body)); break;
                    case "GET files/keys": reply = fileKey(user, query); break;
                    case "GET metas/storage": reply = storage(user); break;
                    case "POST payment/bills/subscriptions": reply = bill(user, form(ex, body)); break;
                    case "POST payment/verify": reply = verify(user, form(ex, body)); break;
                    default:
                        if (method.equals("GET") && path.startsWith("syncs/patches/")) {
                            reply = pull(user, Long.parseLong(path.substring(14)));
                            break;
                        }
                        throw new Fail(404, "no such endpoint: " + route);
                }
            }
            log(route + " -> 200");
            send(ex, 200, reply == null ? "{}" : GSON.toJson(reply));
        } catch (Fail f) {
            log(method + " " + path + " -> " + f.code + " " + f.getMessage());
            send(ex, f.code, GSON.toJson(obj("message", f.getMessage())));
        } catch (RuntimeException e) {
            log(method + " " + path + " -> 400 " + e);
            send(ex, 400, GSON.toJson(obj("message", String.valueOf(e.getMessage()))));
        }
    }

    // ---- users ---------------------------------------------------------------------------------------

    private JsonObject requestPasscode(Map<String, String> form) throws Fail {
        String mobile = need(form, "mobile");
        if (!mobile.matches("\\d{6,15}")) throw new Fail(700, "号码不正确");
        // -Dcloud.sms.code=123456 fixes the code (scripted runs of the start driver); else a random one
        String fixed = System.getProperty("cloud.sms.code");
        String code = fixed != null && fixed.matches("\\d{6}") ? fixed : String.format("%06d", RANDOM.nextInt(1_000_000));
        String id = UUID.randomUUID().toString().replace("-", "");
        passcodes.put(id, new Passcode(id, mobile, code));
        log("SMS code for " + mobile + ": " + code);
        return obj("id", id, "code", md5(code));
    }

    private Passcode checkPasscode(String id, String code) throws Fail {
        Passcode p = id == null ? null : passcodes.get(id);
        if (p == null || !p.code.equals(code)) throw new Fail(701, "验证码错误");
        passcodes.remove(id);
        return p;
    }

    private JsonObject login(Map<String, String> form) throws Fail {
        Passcode p = checkPasscode(form.get("id"), form.get("passcode"));
        boolean isNew = !byMobile.containsKey(p.mobile);
        Account user = account(p.mobile);
        log("login " + p.mobile + " as user " + user.id + (isNew ? " (new)" : ""));
        return obj("user", userIO(user), "isNew", isNew);
    }

    private Account register(String mobile) {
        Account a = new Account(userIds.incrementAndGet(), mobile);
        byToken.put(a.token, a);
        return a;
    }

    private Account auth(HttpExchange ex) throws Fail {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String token = header != null && header.startsWith("Token ") ? header.substring(6).trim() : "";
        Account a = byToken.get(token);
        if (a == null) throw new Fail(401, "请先登录");
        return a;
    }

    private JsonObject userIO(Account u) {
        JsonObject o = obj("id", u.id, "avatar", u.avatar, "mobile", u.mobile, "token", u.token,
                "dataAccessPassword", u.dataAccessPassword, "createdAt", u.createdAt);
        o.add("subscriptionInfo", JsonNull.INSTANCE); // bills stay unpaid, so nobody subscribes here
        return o;
    }

    private Object changeMobile(Account user, Map<String, String> form) throws Fail {
        String oldMobile = need(form, "old_mobile"), newMobile = need(form, "new_mobile");
        if (!oldMobile.equals(user.mobile)) throw new Fail(702, "原手机号不正确");
        Passcode oldP = checkPasscode(form.get("old_passcode_id"), form.get("old_passcode"));
        Passcode newP = checkPasscode(form.get("new_passcode_id"), form.get("new_passcode"));
        if (!oldP.mobile.equals(oldMobile) || !newP.mobile.equals(newMobile)) throw new Fail(701, "验证码错误");
        if (byMobile.containsKey(newMobile)) throw new Fail(703, "该手机号已被使用");
        byMobile.remove(oldMobile);
        user.mobile = newMobile;
        byMobile.put(newMobile, user);
        return null;
    }

    private Object changePassword(Account user, Map<String, String> form) throws Fail {
        String old = form.get("old_password");
        if (user.dataAccessPassword != null && !user.dataAccessPassword.equals(old)) throw new Fail(704, "原密码不正确");
        user.dataAccessPassword = need(form, "new_password");
        return null;
    }

    private Object resetPassword(Account user, Map<String, String> form) throws Fail {
        Passcode p = checkPasscode(form.get("passcode_id"), form.get("passcode"));
        if (!p.mobile.equals(user.mobile)) throw new Fail(701, "验证码错误");
        user.dataAccessPassword = need(form, "new_password");
        return null;
    }

    // ---- sync ----------------------------------------------------------------------------------------

    /** The changes with a version above the asked one, and the version the next push must name. */
    private JsonObject pull(Account user, long since) {
        synchronized (user) {
            JsonObject patch = obj("syncId", user.syncId, "targetVersion", user.version + 1);
            patch.add("topics", newer(user.topics, since));
            patch.add("notes", newer(user.notes, since));
            patch.add("properties", newer(user.properties, since));
            return patch;
        }
    }

    private static JsonArray newer(Map<String, JsonObject> items, long since) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items.values()) if (o.get("version").getAsLong() > since) out.add(o.deepCopy());
        return out;
    }

    /** A push must start from the latest pulled version: else 731 (the app pulls again and retries). */
    private JsonObject push(Account user, JsonObject patch) throws Fail {
        if (!user.syncEnabled) throw new Fail(730, "同步已关闭");
        synchronized (user) {
            String syncId = patch.has("syncId") && !patch.get("syncId").isJsonNull() ? patch.get("syncId").getAsString() : "";
            long target = patch.has("targetVersion") ? patch.get("targetVersion").getAsLong() : -1;
            if (!syncId.equals(user.syncId) || target != user.version + 1) {
                throw new Fail(731, "同步冲突，请重试");
            }
            user.version = target;
            user.syncId = UUID.randomUUID().toString();
            int n = store(user.topics, patch.getAsJsonArray("topics"), "id", target)
                    + store(user.notes, patch.getAsJsonArray("notes"), "id", target)
                    + store(user.properties, patch.getAsJsonArray("properties"), "key", target);
            log("user " + user.id + " pushed " + n + " changes, now at version " + target);
            return obj("version", target);
        }
    }

    private static int store(Map<String, JsonObject> into, JsonArray items, String key, long version) {
        if (items == null) return 0;
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("version", version);
            into.put(o.get(key).getAsString(), o);
        }
        return items.size();
    }

    // ---- files ---------------------------------------------------------------------------------------

    private long used(Account user) {
        long n = 0;
        for (StoredFile f : files.values()) if (f.owner == user) n += f.data.length;
        return n;
    }

    private JsonObject uploadToken(Account user, Map<String, String> query) throws Fail {
        need(query, "uri");
        if (used(user) >= user.totalSpace) throw new Fail(732, "云空间已满");
        String suffix = query.getOrDefault("suffix", "");
        String key = user.id + "/" + UUID.randomUUID().toString().replace("-", "") + (suffix.isEmpty() ? "" : "." + suffix);
        String token = newToken();
        uploadTokens.put(token, new Upload(user, key));
        return obj("token", token, "path", key, "access_token", newToken());
    }

    /** The uploader's request: the file's bytes under the key its token was given for. */
    private JsonObject upload(Map<String, String> query, byte[] body) throws Fail {
        Upload up = uploadTokens.get(need(query, "token"));
        if (up == null) throw new Fail(401, "invalid upload token");
        String key = query.getOrDefault("key", up.key);
        if (!key.equals(up.key)) throw new Fail(403, "key does not match the token");
        if (used(up.owner) + body.length > up.owner.totalSpace) throw new Fail(732, "云空间已满");
        files.put(key, new StoredFile(up.owner, body, null));
        log("stored " + key + " (" + body.length + " bytes)");
        return obj("key", key, "hash", sha1(body));
    }

    private Object saveFileKey(Account user, JsonObject key) throws Fail {
        if (!key.has("uri")) throw new Fail(700, "uri missing");
        key.addProperty("userId", user.id);
        user.fileKeys.put(key.get("uri").getAsString(), key);
        return null;
    }

    private JsonObject fileKey(Account user, Map<String, String> query) throws Fail {
        JsonObject key = user.fileKeys.get(need(query, "uri"));
        if (key == null) throw new Fail(705, "文件不存在");
        return key;
    }

    private JsonObject downloadUrl(HttpExchange ex, Account user, Map<String, String> query) throws Fail {
        String uri = need(query, "uri");
        JsonObject key = user.fileKeys.get(uri);
        if (key == null || !key.has("path") || key.get("path").isJsonNull()) throw new Fail(705, "文件不存在");
        String path = key.get("path").getAsString();
        if (!files.containsKey(path)) throw new Fail(705, "文件不存在");
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + port();
        return obj("url", "http://" + host + "/files/data/" + path + "?token=" + enc(user.token));
    }

    private void download(HttpExchange ex, String key, Map<String, String> query) throws IOException {
        StoredFile f = files.get(URLDecoder.decode(key, StandardCharsets.UTF_8));
        Account user = byToken.get(query.getOrDefault("token", ""));
        if (f == null || user == null || f.owner != user) {
            log("GET files/data/" + key + " -> 404");
            send(ex, 404, "{\"message\":\"not found\"}");
            return;
        }
        long start = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String from = range.substring(6).split("-", -1)[0];
            if (!from.isEmpty()) start = Math.min(Long.parseLong(from), f.data.length);
        }
        int status = start > 0 ? 206 : 200;
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (start > 0) ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (f.data.length - 1) + "/" + f.data.length);
        ex.sendResponseHeaders(status, f.data.length - start == 0 ? -1 : f.data.length - start);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(f.data, (int) start, (int) (f.data.length - start));
        }
        log("GET files/data/" + key + " -> " + status);
    }

    private JsonObject storage(Account user) {
        long used = used(user);
        return obj("totalSpace", user.totalSpace, "totalSpaceDesc", size(user.totalSpace),
                "usedSpace", used, "usedSpaceDesc", size(used));
    }

    // ---- shop, bills, diagnosis ---------------------------------------------------------------------

    private JsonObject shop() {
        JsonArray items = new JsonArray();
        items.add(obj("id", "premium_month", "name", "高级版 1个月", "description", "10GB 云空间，全部高级功能", "price", "12.00"));
        items.add(obj("id", "premium_year", "name", "高级版 12个月", "description", "10GB 云空间，全部高级功能", "price", "98.00"));
        JsonObject o = obj("defaultSelected", 1);
        o.add("items", items);
        o.add("notice", JsonNull.INSTANCE);
        return o;
    }

    private JsonObject bill(Account user, Map<String, String> form) throws Fail {
        String subscription = need(form, "subscription_id");
        String id = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis() / 1000;
        JsonObject bill = obj("id", id, "payTicket", "prepay_" + id, "appId", "YOUR_WECHAT_APP_ID", "mchId", "0",
                "extension", "Sign=WXPay", "randomKey", newToken().substring(0, 16), "timestamp", now,
                "sign", md5(id + now));
        bills.put(id, bill);
        log("bill " + id + " for " + subscription + " by user " + user.id + " (unpaid)");
        return bill;
    }

    private JsonObject verify(Account user, Map<String, String> form) throws Fail {
        String id = need(form, "bill_id");
        if (!bills.containsKey(id)) throw new Fail(706, "订单不存在");
        return obj("result", false); // no payment can be made here
    }

    private JsonObject diagnosis(HttpExchange ex, byte[] body) {
        JsonObject info = json(body);
        synchronized (this) { diagnoses.add(info); }
        log("diagnosis: " + info);
        return null;
    }

    // ---- helpers -------------------------------------------------------------------------------------

    private static void log(String s) { System.out.println("[cloud-server] " + s); }

    private static String newToken() {
        byte[] b = new byte[20];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String md5(String s) { return hex("MD5", s.getBytes(StandardCharsets.UTF_8)); }

    private static String sha1(byte[] b) { return hex("SHA-1", b); }

    private static String hex(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String size(long bytes) {
        if (bytes >= 1024L * 1024 * 1024) return String.format("%.1fGB", bytes / 1024.0 / 1024 / 1024);
        if (bytes >= 1024L * 1024) return String.format("%.1fMB", bytes / 1024.0 / 1024);
        if (bytes >= 1024) return String.format("%.1fKB", bytes / 1024.0);
        return bytes + "B";
    }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static JsonObject json(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        return s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
    }

    private static Map<String, String> form(HttpExchange ex, byte[] body) {
        return parseForm(new String(body, StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String need(Map<String, String> m, String key) throws Fail {
        String v = m.get(key);
        if (v == null || v.isEmpty()) throw new Fail(700, key + " missing");
        return v;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
