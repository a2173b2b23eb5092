// Stand-in for the app's web hosts on loopback (AppConfig.SERVER_HOST, 127.0.0.1:18121): the CloudAlarm
// backend (/api), the Qiniu picture host (/pic/<key>) and its form-upload endpoint (/qiniu), the AppH5
// pages and the APK download; /stub/ holds the test hooks and the account service that the device
// platform's sign-in stand-in shares.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;
import com.dd121.parking.utils.ApiSignUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class CloudAlarmServer {

    public static final int PORT = 18121;
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("useragree.html", "用户协议");
        PAGES.put("privacyPolicy.html", "隐私政策");
        PAGES.put("privacy/cancellation.html", "账号注销须知");
        PAGES.put("guidance.html", "使用指南");
    }

    private static HttpServer server;
    private static CloudAlarmStore store;
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /**
     * Starts the server once. If the port is already taken by this stand-in (e.g. started from another
     * class loader), that one is used: the test hooks below talk to it over loopback.
     */
    public static synchronized void start() {
        if (server != null) return;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.createContext("/api", CloudAlarmServer::api);
            s.createContext("/pic/", CloudAlarmServer::picture);
            s.createContext("/qiniu", CloudAlarmServer::upload);
            s.createContext("/AppH5/", CloudAlarmServer::page);
            s.createContext("/Download/AndroidApk/", CloudAlarmServer::apk);
            s.createContext("/stub/", CloudAlarmServer::hook);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "cloud-alarm-stub");
                t.setDaemon(true);
                return t;
            }));
            load();
            s.start();
            server = s;
        } catch (BindException e) {
            // already running
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test hook: reloads the seed state (uploaded pictures are dropped). */
    public static void reset() {
        start();
        hookCall("reset");
    }

    /** Test hook: sets a device's service deadline (epoch seconds); the seed's deadlines have passed. */
    public static void setDeviceDeadline(int deviceId, long epochSeconds) {
        start();
        hookCall("deadline?deviceId=" + deviceId + "&deadline=" + epochSeconds);
    }

    /** Test hook: sets the backend's minimum Android version (getMinVersion); the seed's equals the app's. */
    public static void setMinVersion(String version) {
        start();
        hookCall("minVersion?version=" + version);
    }

    /** Test hook: drops every notice, system and yard ones (the seed has system notices for all yards). */
    public static void clearNotices() {
        start();
        hookCall("clearNotices");
    }

    /**
     * The account service that the device platform's sign-in stand-in (stubs.dong) shares with this backend:
     * id and password (md5) of the phone's user, empty when there is none.
     */
    public static JSONObject account(String phone) {
        start();
        return JSON.parseObject(hookCall("account?phone=" + URLEncoder.encode(phone, StandardCharsets.UTF_8)));
    }

    /** Sets the phone's password (md5) in the shared account service; a new phone becomes a user in no yard. */
    public static void setSecret(String phone, String password) {
        start();
        hookCall("secret?phone=" + URLEncoder.encode(phone, StandardCharsets.UTF_8) + "&password=" + password);
    }

    private static String hookCall(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.SERVER_HOST + "stub/" + path).openConnection();
            c.setRequestMethod("POST");
            if (c.getResponseCode() != 200) throw new IllegalStateException("stub hook failed: " + path);
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            c.disconnect();
            return body;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized void load() throws IOException {
        store = new CloudAlarmStore();
        files.clear();
        for (Object o : store.seed.getJSONArray("picFiles")) {
            JSONObject f = (JSONObject) o;
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(f.getString("color")).getRGB();
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            files.put(f.getString("key"), out.toByteArray());
        }
    }

    // ---- handlers ----

    private static void hook(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/stub/".length());
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        byte[] body = new byte[0];
        if (path.equals("reset")) {
            load();
        } else if (path.equals("deadline")) {
            store.setDeadline(Integer.parseInt(q.get("deviceId")), Long.parseLong(q.get("deadline")));
        } else if (path.equals("minVersion")) {
            store.seed.put("minAndroidVersion", q.get("version"));
        } else if (path.equals("clearNotices")) {
            store.clearNotices();
        } else if (path.equals("account")) {
            body = store.account(q.get("phone")).toJSONString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("secret")) {
            store.setSecret(q.get("phone"), q.get("password"));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "text/plain", body);
    }

    private static void api(HttpExchange ex) throws IOException {
        Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String apikey = p.getOrDefault("apikey", "");
        String url = apikey.equals(AppConfig.WEB_FORMAL_API_KEY) ? AppConfig.WEB_FORMAL_URL
                : apikey.equals(AppConfig.WEB_TEST_API_KEY) ? AppConfig.WEB_TEST_URL : null;
        Map<String, String> signed = new HashMap<>(p);
        signed.remove("sign");
        JSONObject reply = url == null || !ApiSignUtil.getSign(url, signed).equals(p.get("sign"))
                ? CloudAlarmStore.code(1005) : store.call(p);
        send(ex, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void picture(HttpExchange ex) throws IOException {
        byte[] data = files.get(ex.getRequestURI().getPath().substring("/pic/".length()));
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, data[0] == (byte) 0x89 ? "image/png" : "image/jpeg", data);
        }
    }

    // Qiniu form upload: multipart fields token, key, file; the token must be signed with the app's key pair
    private static void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            send(ex, 400, "application/json", "{\"error\":\"not multipart\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so the file bytes survive the split
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)), value);
        }
        String key = fields.get("key");
        if (key == null || fields.get("file") == null || !tokenAllows(fields.get("token"), key)) {
            send(ex, 401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = fields.get("file").getBytes(StandardCharsets.ISO_8859_1);
        files.put(key, data);
        // In this stub the reply's hash is ApiSignUtil's MD5 of the file text. Qiniu instead
        // returns its own etag of the file as hash.
        String reply = new JSONObject(true).fluentPut("key", key).fluentPut("hash", ApiSignUtil.getMd5(fields.get("file")))
                .toJSONString();
        send(ex, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
    }

    // token = accessKey:urlsafe-base64(HmacSHA1(secretKey, policy)):policy, policy scope "p_image" or "p_image:<key>"
    private static boolean tokenAllows(String token, String key) {
        String[] t = token == null ? new String[0] : token.split(":");
        if (t.length != 3) return false;
        String secret = t[0].equals(AppConfig.QINIU_FORMAL_ACCESS_KEY) ? AppConfig.QINIU_FORMAL_SECRET_KEY
                : t[0].equals(AppConfig.QINIU_TEST_ACCESS_KEY) ? AppConfig.QINIU_TEST_SECRET_KEY : null;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String sign = Base64.getUrlEncoder().encodeToString(mac.doFinal(t[2].getBytes(StandardCharsets.UTF_8)));
            JSONObject policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8));
            String scope = policy.getString("scope");
            return sign.equals(t[1]) && policy.getLongValue("deadline") >= System.currentTimeMillis() / 1000
                    && ("p_image".equals(scope) || ("p_image:" + key).equals(scope));
        } catch (Exception e) {
            return false;
        }
    }

    private static void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/AppH5/".length());
        String title = PAGES.get(path);
        if (path.matches("parking/\\d+\\.html")) {
            title = parkingName(Integer.parseInt(path.replaceAll("\\D", "")));
            title = title == null ? null : title + " 设置";
        } else if (path.matches("ad/\\d+\\.html")) {
            title = "广告 " + path.replaceAll("\\D", "");
        }
        if (title == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + title + "(本机测试页面)</p></body></html>";
        send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String parkingName(int parkingId) {
        for (Object o : store.seed.getJSONArray("parkings")) {
            JSONObject yard = (JSONObject) o;
            if (yard.getIntValue("parkingId") == parkingId) return yard.getString("parkingName");
        }
        return null;
    }

    private static void apk(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!AppConfig.APK_FORMAL_URL.endsWith(path) && !AppConfig.APK_TEST_URL.endsWith(path)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "application/vnd.android.package-archive", "parking.apk (stand-in)".getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    private static Map<String, String> form(String text) {
        Map<String, String> p = new HashMap<>();
        if (text == null || text.isEmpty()) return p;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
