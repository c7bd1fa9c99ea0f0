// Stand-in for the app's own server (not reachable here): login, user info, batch flag, banners, video
// parsing and media files, kept in memory in a JDK HttpServer on port 18090 (the app's server_url).
// Alone: java -cp <classes>:<gson> apiserver.ApiServer [-Dapiserver.media=DIR]
package apiserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

public class ApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern LINK = Pattern.compile("https?://([^/:?#\\s]+)[^/?#\\s]*([^?#\\s，。]*)");
    private static final String RELOGIN = "登录已失效，请重新登录";
    private static ApiServer sDefault;

    private final HttpServer server;
    private final File media;
    private final String base;
    private volatile int batch = 1;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> parses = new ConcurrentHashMap<>();
    private final Set<String> vips = ConcurrentHashMap.newKeySet();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private ApiServer(int port, File mediaDir) throws IOException {
        media = mediaDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static ApiServer start(int port, File mediaDir) throws IOException {
        return new ApiServer(port, mediaDir);
    }

    /** Starts once per JVM with the apiserver.media system property; later calls return the same server. */
    public static synchronized ApiServer startDefault() {
        if (sDefault == null) {
            try {
                sDefault = start(18090, new File(System.getProperty("apiserver.media", "stubs/apiserver/media")));
            } catch (IOException e) {
                throw new IllegalStateException("ApiServer could not start: " + e, e);
            }
        }
        return sDefault;
    }

    public static void main(String[] args) {
        System.out.println("ApiServer on " + startDefault().baseUrl());
    }

    public String baseUrl() {
        return base;
    }

    /** For tests only: the server itself never makes anyone VIP. */
    public void setVip(String phone, boolean vip) {
        if (vip) {
            vips.add(phone);
        } else {
            vips.remove(phone);
        }
    }

    public void setBatchFlag(int flag) {
        batch = flag;
    }

    /** Received requests as "METHOD /path", oldest first. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String call = ex.getRequestMethod() + " " + path;
        requests.add(call);
        String token = ex.getRequestHeaders().getFirst("token");
        String phone = token == null ? null : tokens.get(token);
        try {
            File f = new File(media, path.replaceFirst("^/media/", ""));
            if (path.matches("/media/[^/.][^/]*") && f.isFile()) {
                ex.sendResponseHeaders(200, f.length());
                try (OutputStream os = ex.getResponseBody()) {
                    Files.copy(f.toPath(), os);
                }
            } else if (call.equals("POST /api/User/Login")) {
                login(ex, body(ex));
            } else if (call.equals("POST /api/VideoParse/Parse")) {
                parse(ex, phone, body(ex));
            } else if (call.equals("GET /api/User/GetInfo")) {
                send(ex, phone == null ? 1001 : 200, phone == null ? RELOGIN : "ok", phone == null ? null : user(phone, token));
            } else if (call.equals("GET /api/Home/IsBatchParse")) {
                send(ex, 200, "ok", batch);
            } else if (call.equals("GET /api/Home/GetBanner")) {
                List<Map<String, Object>> list = new ArrayList<>();
                String[] names = media.list((dir, n) -> n.startsWith("banner"));
                names = names == null ? new String[0] : names;
                Arrays.sort(names);
                for (String n : names) {
                    list.add(map("banner_name", n.replaceFirst("\\.[^.]*$", ""), "banner_img", base + "/media/" + n));
                }
                send(ex, 200, "ok", list);
            } else {
                send(ex, 404, "not found", null);
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e), null);
        } finally {
            ex.close();
        }
    }

    private void login(HttpExchange ex, JsonObject b) throws IOException {
        String phone = str(b, "phone");
        String password = str(b, "password");
        if (phone.isEmpty() || password.isEmpty()) {
            send(ex, 400, "手机号和密码不能为空", null);
        } else if (!passwords.computeIfAbsent(phone, p -> password).equals(password)) {
            send(ex, 401, "密码错误", null);
        } else {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, phone);
            send(ex, 200, "ok", user(phone, token));
        }
    }

    private void parse(HttpExchange ex, String phone, JsonObject b) throws IOException {
        if (phone == null) {
            send(ex, 1001, RELOGIN, null);
            return;
        }
        String name = "";
        String host = "";
        Matcher m = LINK.matcher(str(b, "video_url"));
        if (m.find()) {
            String p = m.group(2).replaceAll("/+$", "");
            name = p.substring(p.lastIndexOf('/') + 1);
            host = m.group(1);
        }
        int done = parses.getOrDefault(phone, 0);
        if (name.isEmpty() || !new File(media, name + ".mp4").isFile()) {
            send(ex, 1, "解析失败", null);
        } else if (!vips.contains(phone) && done >= 3) {
            send(ex, 605, "免费解析次数已用完，开通会员后可继续使用", null);
        } else {
            parses.put(phone, done + 1);
            String url = base + "/media/" + name;
            send(ex, 200, "ok", map("video_url", url + ".mp4", "cover_url", url + ".jpg", "title", name, "source", host));
        }
    }

    private Map<String, Object> user(String phone, String token) {
        String nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        return map("token", token, "nickname", nickname, "phone", phone, "is_vip", vips.contains(phone) ? 1 : 0);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String msg, Object data) throws IOException {
        byte[] bytes = GSON.toJson(map("code", code, "msg", msg, "data", data)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code == 404 ? 404 : 200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JsonObject body(HttpExchange ex) {
        try {
            JsonElement e = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString().trim() : "";
    }
}
