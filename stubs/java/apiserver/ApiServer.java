/*
 * Stand-in for the app's back end (ApiUtil.getBaseApi(), "http://api.example/app/"), which cannot be
 * reached. A small local server (JDK HttpServer + Gson) speaking the wire format of Api.java: every
 * call is a POST of a JSON body with headers "token" and "sign", answered with HTTP 200 and
 * {"success","code","msg","data"}. Answers come from the server's own state, seeded from the data
 * files under stubs/resources/apiserver/; images and the apk are generated at start and served
 * from <base>files/<name>.
 */
package apiserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final Set<String> LOGGED = new HashSet<>(Arrays.asList(
            "advertShow", "advertClick", "intallLog", "startupLog", "feedback"));
    private static final Set<String> ROUTES = new HashSet<>(Arrays.asList(
            "sendSms", "register", "login", "resetPassword", "userInfo", "trendsList", "shopList",
            "upgradeByAppName"));
    private static final String[] IMAGES = {"avatar", "head1", "head2", "head3", "pic1", "pic2", "pic3", "pic4", "pic5"};
    private static final int[] COLOURS = {0x3F8EFC, 0xE74C3C, 0x2ECC71, 0xF1C40F, 0x9B59B6, 0x1ABC9C, 0xE67E22, 0x34495E, 0xFF69B4};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> files = new HashMap<>();        // read-only after start
    private final JsonArray trends = load("trends.json").getAsJsonArray();
    private final JsonArray ads = load("ads.json").getAsJsonArray();
    // Mutable state below is guarded by "this".
    private final Map<String, JsonObject> users = new HashMap<>();    // mobile -> account
    private final Map<String, String> tokens = new HashMap<>();       // token -> mobile
    private final Map<String, String> codes = new HashMap<>();        // mobile -> sms code
    private final Map<String, List<String>> received = new HashMap<>();
    private final JsonObject version = load("version.json").getAsJsonObject();
    private int nextUserId = 10001;

    private ApiServer(int port) throws IOException {
        for (JsonElement u : load("users.json").getAsJsonArray()) addUser(u.getAsJsonObject());
        if (!version.has("number")) version.addProperty("number", 1);
        if (!version.has("version")) version.addProperty("version", "1.0");
        if (!version.has("content")) version.addProperty("content", "");
        if (!version.has("downloadLink")) version.addProperty("downloadLink", "/app/files/app.apk");
        for (int i = 0; i < IMAGES.length; i++) files.put(IMAGES[i] + ".png", png(COLOURS[i]));
        byte[] apk = new byte[64 * 1024];
        new Random(42).nextBytes(apk);
        System.arraycopy(new byte[]{'P', 'K', 3, 4}, 0, apk, 0, 4);
        files.put("app.apk", apk);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return origin() + "/app/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last sms code issued for this phone and not yet used, or null. */
    public synchronized String codeFor(String mobile) { return codes.get(mobile); }

    /** Raw bodies of the accepted (correctly signed) requests on this path, in order. */
    public synchronized List<String> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, Collections.<String>emptyList()));
    }

    public synchronized void setVersion(int number, String versionName, String content) {
        version.addProperty("number", number);
        version.addProperty("version", versionName);
        version.addProperty("content", content);
    }

    /** args: [port (default 8090) [versionNumber versionName [content]]] */
    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        if (args.length > 2) {
            s.setVersion(Integer.parseInt(args[1]), args[2], args.length > 3 ? args[3] : "");
        }
        System.out.println(s.baseUrl());
    }

    private String origin() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith("/app/") ? path.substring(5) : "";
            String method = ex.getRequestMethod();
            if (name.startsWith("files/")) {
                byte[] f = files.get(name.substring(6));
                if (f == null) send(ex, 404, null, null);
                else if (!method.equals("GET")) notAllowed(ex, "GET");
                else send(ex, 200, name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive", f);
            } else if (!ROUTES.contains(name) && !LOGGED.contains(name)) {
                send(ex, 404, null, null);
            } else if (!method.equals("POST")) {
                notAllowed(ex, "POST");
            } else {
                String body = readAll(ex.getRequestBody());
                JsonObject a = answer(name, body, ex.getRequestHeaders().getFirst("sign"),
                        ex.getRequestHeaders().getFirst("token"));
                send(ex, 200, "application/json;charset=utf-8", a.toString().getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject answer(String path, String body, String sign, String token) {
        try {
            if (path.equals("advertShow")) {              // array body, signed over the raw text
                if (!signOk(sign, body + "&key=" + SIGN_KEY)) return fail(403, "签名错误");
                if (!parse(body).isJsonArray()) return fail(400, "参数格式错误");
                return record(path, body);
            }
            JsonElement parsed = body.trim().isEmpty() ? new JsonObject() : parse(body);
            if (!parsed.isJsonObject()) return fail(400, "参数格式错误");
            JsonObject q = parsed.getAsJsonObject();
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, JsonElement> e : q.entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonNull()) continue;
                signed.append(e.getKey()).append('=').append(v.isJsonPrimitive() ? v.getAsString() : v.toString()).append('&');
            }
            if (!signOk(sign, signed + "key=" + SIGN_KEY)) return fail(403, "签名错误");
            if (LOGGED.contains(path)) return record(path, body);
            String mobile = str(q, "mobile");
            switch (path) {
                case "sendSms": {
                    if (!mobile.matches("1\\d{10}")) return fail(400, "手机号格式错误");
                    String code = String.format("%06d", random.nextInt(1000000));
                    codes.put(mobile, code);
                    System.out.println("sms code for " + mobile + ": " + code);
                    return ok(JsonNull.INSTANCE);
                }
                case "register":
                case "resetPassword": {
                    String code = str(q, "code"), password = str(q, "password");
                    if (code.isEmpty() || !code.equals(codes.get(mobile))) return fail(400, "验证码错误");
                    if (password.isEmpty()) return fail(400, "请输入密码");
                    JsonObject u = users.get(mobile);
                    if (path.equals("register")) {
                        if (u != null) return fail(400, "该手机号已注册");
                        u = new JsonObject();
                        u.addProperty("userId", String.valueOf(nextUserId));
                        u.addProperty("mobile", mobile);
                        u.addProperty("password", password);
                        u.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
                        u.addProperty("icon", "");
                        addUser(u);
                    } else {
                        if (u == null) return fail(400, "该手机号未注册");
                        u.addProperty("password", password);
                    }
                    codes.remove(mobile);
                    return ok(JsonNull.INSTANCE);
                }
                case "login": {
                    JsonObject u = users.get(mobile);
                    if (u == null || !u.get("password").getAsString().equals(str(q, "password"))) {
                        return fail(400, "账号或密码错误");
                    }
                    String t = String.format("%032x", new BigInteger(128, random));
                    tokens.put(t, mobile);
                    JsonObject d = new JsonObject();
                    d.addProperty("userId", u.get("userId").getAsString());
                    d.addProperty("token", t);
                    return ok(d);
                }
                case "userInfo": {
                    JsonObject u = token == null ? null : users.get(tokens.get(token));
                    if (u == null) return fail(401, "登录已过期，请重新登录");
                    JsonObject d = new JsonObject();
                    d.addProperty("icon", absolute(str(u, "icon")));
                    d.addProperty("nickname", str(u, "nickname"));
                    d.addProperty("mobile", str(u, "mobile"));
                    return ok(d);
                }
                case "trendsList": return ok(page(trends, q, true));
                case "shopList": return ok(page(ads, q, q.has("currPage") || q.has("pageSize")));
                default: {                                   // upgradeByAppName
                    JsonObject d = version.deepCopy();
                    d.addProperty("downloadLink", absolute(str(d, "downloadLink")));
                    return ok(d);
                }
            }
        } catch (JsonParseException e) {
            return fail(400, "参数格式错误");
        } catch (RuntimeException e) {
            e.printStackTrace();
            return fail(500, "服务器内部错误");
        }
    }

    private JsonObject page(JsonArray all, JsonObject q, boolean paged) {
        int from = 0, to = all.size();
        if (paged) {
            int size = Math.max(1, num(q, "pageSize", 20)), page = Math.max(1, num(q, "currPage", 1));
            from = (int) Math.min(all.size(), (long) (page - 1) * size);
            to = (int) Math.min(all.size(), (long) from + size);
        }
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject o = all.get(i).getAsJsonObject().deepCopy();
            for (String k : new String[]{"icon", "url"}) if (o.has(k)) o.addProperty(k, absolute(str(o, k)));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    private JsonObject record(String path, String body) {
        received.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
        return ok(JsonNull.INSTANCE);
    }

    private void addUser(JsonObject u) {
        users.put(str(u, "mobile"), u);
        try {
            nextUserId = Math.max(nextUserId, Integer.parseInt(str(u, "userId")) + 1);
        } catch (NumberFormatException ignored) {
            // non-numeric seed ids do not affect numbering
        }
    }

    private String absolute(String p) { return p.startsWith("/") ? origin() + p : p; }

    private static JsonElement parse(String s) { return JsonParser.parseString(s); }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonObject ok(JsonElement data) { return result(true, 200, "成功", data); }

    private static JsonObject fail(int code, String msg) { return result(false, code, msg, JsonNull.INSTANCE); }

    private static JsonObject result(boolean success, int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    private static boolean signOk(String sign, String signed) { return sign != null && sign.equalsIgnoreCase(md5(signed)); }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[64 * 64];
        Arrays.fill(px, rgb);
        img.setRGB(0, 0, 64, 64, px, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JsonElement load(String name) {
        InputStream in = ApiServer.class.getResourceAsStream("/apiserver/" + name);
        if (in == null) throw new IllegalStateException("missing class-path resource apiserver/" + name);
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void notAllowed(HttpExchange ex, String allow) throws IOException {
        ex.getResponseHeaders().set("Allow", allow);
        send(ex, 405, null, null);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
