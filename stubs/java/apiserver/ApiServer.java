// Stand-in for the app's unreachable back end: signed JSON POSTs answered with {"success","code","msg","data"};
// seeded from stubs/resources/apiserver/, generated images and an apk are served from <base>files/<name>.
package apiserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;

public class ApiServer {
    private static final List<String> LOGGED = Arrays.asList("advertShow advertClick intallLog startupLog feedback".split(" "));
    private static final List<String> ROUTES = Arrays.asList(
            "sendSms register login resetPassword userInfo trendsList shopList upgradeByAppName".split(" "));

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> files = new HashMap<>();
    private final JsonArray trends = load("trends.json").getAsJsonArray();
    private final JsonArray ads = load("ads.json").getAsJsonArray();
    // Guarded by "this":
    private final Map<String, JsonObject> users = new HashMap<>(); // mobile -> account
    private final Map<String, String> tokens = new HashMap<>(); // token -> mobile
    private final Map<String, String> codes = new HashMap<>(); // mobile -> sms code
    private final Map<String, List<String>> received = new HashMap<>();
    private final JsonObject version = load("version.json").getAsJsonObject();
    private int nextUserId = 10001;

    private ApiServer(int port) throws IOException {
        for (JsonElement u : load("users.json").getAsJsonArray()) addUser(u.getAsJsonObject());
        for (String n : "avatar head1 head2 head3 pic1 pic2 pic3 pic4 pic5".split(" ")) files.put(n + ".png", png(n.hashCode()));
        byte[] apk = new byte[64 * 1024];
        new Random(42).nextBytes(apk);
        System.arraycopy(new byte[]{'P', 'K', 3, 4}, 0, apk, 0, 4);
        files.put("app.apk", apk);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static ApiServer start(int port) {
        try { return new ApiServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public String baseUrl() { return origin() + "/app/"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** The sms code pending for this phone, or null. */
    public synchronized String codeFor(String mobile) { return codes.get(mobile); }

    /** Bodies of the correctly signed requests on this path, in order. */
    public synchronized List<String> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    public synchronized void setVersion(int number, String versionName, String content) {
        version.addProperty("number", number);
        version.addProperty("version", versionName);
        version.addProperty("content", content);
    }

    /** args: [port (default 8090) [versionNumber versionName [content]]] */
    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        if (args.length > 2) s.setVersion(Integer.parseInt(args[1]), args[2], args.length > 3 ? args[3] : "");
        System.out.println(s.baseUrl());
    }

    private String origin() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    private String absolute(String p) { return p.startsWith("/") ? origin() + p : p; }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), name = path.startsWith("/app/") ? path.substring(5) : "";
        byte[] out = name.startsWith("files/") ? files.get(name.substring(6)) : null;
        String type = name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
        if (out == null && (ROUTES.contains(name) || LOGGED.contains(name))) {
            Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            JsonObject a;
            try {
                a = answer(name, in.hasNext() ? in.next() : "", ex.getRequestHeaders().getFirst("sign"), ex.getRequestHeaders().getFirst("token"));
            } catch (JsonParseException | IllegalStateException e) {
                a = fail(400, "参数格式错误");
            } catch (Exception e) {
                e.printStackTrace();
                a = fail(500, "服务器内部错误");
            }
            out = a.toString().getBytes("UTF-8");
            type = "application/json;charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    private synchronized JsonObject answer(String path, String body, String sign, String token) throws Exception {
        JsonObject q = new JsonObject();
        String signed = body + "&"; // advertShow: array body, signed over the raw text
        if (!path.equals("advertShow")) {
            if (!body.trim().isEmpty()) q = JsonParser.parseString(body).getAsJsonObject();
            signed = "";
            for (String k : q.keySet()) {
                JsonElement v = q.get(k);
                if (!v.isJsonNull()) signed += k + "=" + (v.isJsonPrimitive() ? v.getAsString() : v.toString()) + "&";
            }
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((signed + "key=YOUR_SIGN_KEY").getBytes("UTF-8"));
        if (!String.format("%032x", new BigInteger(1, md5)).equalsIgnoreCase(sign)) return fail(403, "签名错误");
        if (LOGGED.contains(path)) {
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
            return ok(null);
        }
        String mobile = str(q, "mobile"), code = str(q, "code"), password = str(q, "password");
        JsonObject u = users.get(mobile), d = new JsonObject();
        switch (path) {
            case "sendSms":
                if (!mobile.matches("1\\d{10}")) return fail(400, "手机号格式错误");
                code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("sms code for " + mobile + ": " + code);
                return ok(null);
            case "register":
            case "resetPassword":
                if (code.isEmpty() || !code.equals(codes.get(mobile))) return fail(400, "验证码错误");
                if (password.isEmpty()) return fail(400, "请输入密码");
                if (path.equals("register") == (u != null)) return fail(400, u != null ? "该手机号已注册" : "该手机号未注册");
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("userId", String.valueOf(nextUserId));
                    u.addProperty("mobile", mobile);
                    u.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
                    addUser(u);
                }
                u.addProperty("password", password);
                codes.remove(mobile);
                return ok(null);
            case "login":
                if (u == null || !str(u, "password").equals(password)) return fail(400, "账号或密码错误");
                String t = String.format("%032x", new BigInteger(128, random));
                tokens.put(t, mobile);
                d.addProperty("userId", str(u, "userId"));
                d.addProperty("token", t);
                return ok(d);
            case "userInfo":
                u = users.get(tokens.get(token));
                if (u == null) return fail(401, "登录已过期，请重新登录");
                d.addProperty("icon", absolute(str(u, "icon")));
                d.addProperty("nickname", str(u, "nickname"));
                d.addProperty("mobile", str(u, "mobile"));
                return ok(d);
            case "trendsList":
                return ok(page(trends, q, true));
            case "shopList":
                return ok(page(ads, q, q.has("currPage") || q.has("pageSize")));
            default: // upgradeByAppName
                d = version.deepCopy();
                d.addProperty("downloadLink", absolute(str(d, "downloadLink")));
                return ok(d);
        }
    }

    private JsonObject page(JsonArray all, JsonObject q, boolean paged) {
        int from = 0, to = all.size();
        if (paged) {
            int size = Math.max(1, num(q, "pageSize", 20)), page = Math.max(1, num(q, "currPage", 1));
            from = (int) Math.min(to, (long) (page - 1) * size);
            to = (int) Math.min(to, (long) from + size);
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

    private void addUser(JsonObject u) {
        users.put(str(u, "mobile"), u);
        nextUserId = Math.max(nextUserId, Integer.parseInt(str(u, "userId")) + 1);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key, int def) { return o.has(key) ? o.get(key).getAsInt() : def; }

    private static JsonObject ok(JsonElement data) { return result(true, 200, "成功", data); }

    private static JsonObject fail(int code, String msg) { return result(false, code, msg, null); }

    private static JsonObject result(boolean success, int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    private static byte[] png(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JsonElement load(String name) throws IOException {
        return JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("/apiserver/" + name), "UTF-8"));
    }
}
