// Small replacement for the app's backend server (http://service.example): serves the api,
// the ad log and the assist APK from backend-data.json, with user state kept in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {

    static final List<String> USER_PATHS = List.of("/api/user/get_user_info", "/api/user/video_adv_new",
            "/api/user/video_reward", "/api/assist/unlock", "/api/assist/own", "/api/item/report");
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    static class User {
        String userid;
        String token = UUID.randomUUID().toString().replace("-", "");
        int coin;
        int lookNum;
        int todayVideo;
        int videoTotal;
        String vip = "0";
        LocalDate day = LocalDate.now();
        List<String> unlocked = new ArrayList<>();
    }

    public final List<String> adLogs = new CopyOnWriteArrayList<>();
    private final JsonObject data;
    private final JsonObject config;
    private final Map<String, JsonObject> assists = new LinkedHashMap<>();
    private final Map<String, User> byDevice = new HashMap<>();
    private final Map<String, User> byId = new HashMap<>();
    private final Map<String, Set<String>> receivers = new HashMap<>();
    private int nextId = 10001;
    private HttpServer server;

    public BackendServer() {
        data = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/backend/backend-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        config = data.getAsJsonObject("config");
        for (JsonElement e : data.getAsJsonArray("assists")) {
            assists.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
    }

    public static BackendServer start(int port) {
        BackendServer b = new BackendServer();
        try {
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend listening on 127.0.0.1:" + b.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex);
        if (path.startsWith("/files/")) {
            InputStream in = BackendServer.class.getResourceAsStream("/backend/assist.apk");
            if (in == null) {
                send(ex, 404, "text/plain", "not found".getBytes());
            } else {
                byte[] apk = in.readAllBytes();
                String range = ex.getRequestHeaders().getFirst("Range");
                if (range == null) {
                    send(ex, 200, "application/vnd.android.package-archive", apk);
                } else {
                    // "bytes=from-" or "bytes=from-to", as the downloader asks
                    String[] r = range.substring("bytes=".length()).split("-", -1);
                    int from = Integer.parseInt(r[0]);
                    int to = r[1].isEmpty() ? apk.length - 1 : Math.min(Integer.parseInt(r[1]), apk.length - 1);
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + apk.length);
                    send(ex, 206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, to + 1));
                }
            }
        } else if (path.startsWith("/images/")) {
            send(ex, 200, "image/png", PNG);
        } else if (path.equals("/uplogs.json")) {
            adLogs.add(p.get("data"));
            send(ex, 200, "application/json", "{}".getBytes());
        } else {
            JsonObject reply = api(path, p);
            if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes());
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private JsonObject api(String path, Map<String, String> p) {
        User u = byId.get(p.get("userid"));
        if (u != null && !u.token.equals(p.get("token"))) {
            u = null;
        }
        if (u == null && USER_PATHS.contains(path)) {
            return fail(1002, "登录已失效");
        }
        if (u != null && !u.day.equals(LocalDate.now())) {
            u.day = LocalDate.now();
            u.todayVideo = 0;
        }
        switch (path) {
            case "/api/user/get_config":
                return ok(config);
            case "/api/user/guest_login":
                return ok(userInfo(login(p)));
            case "/api/user/get_user_info":
                return ok(userInfo(u));
            case "/api/user/video_adv_new":
                if ("vip".equals(p.get("type")) && !"1".equals(u.vip)) {
                    u.lookNum++;
                    if (u.lookNum >= Integer.parseInt(user("config_num"))) {
                        u.vip = "1";
                    }
                }
                return ok(userInfo(u));
            case "/api/user/video_reward":
                return videoReward(u, p);
            case "/api/assist/hot": {
                JsonArray list = new JsonArray();
                for (JsonElement id : data.getAsJsonArray("hot")) {
                    list.add(assistInfo(assists.get(id.getAsString())));
                }
                return list(list);
            }
            case "/api/assist/more": {
                int page = Integer.parseInt(p.get("page"));
                int size = Integer.parseInt(p.get("size"));
                List<JsonObject> all = new ArrayList<>(assists.values());
                int from = (page - 1) * size;
                if (from < 0 || from >= all.size()) {
                    return fail(3007, "没有更多数据了");
                }
                JsonArray list = new JsonArray();
                for (JsonObject a : all.subList(from, Math.min(from + size, all.size()))) {
                    list.add(assistInfo(a));
                }
                JsonObject d = new JsonObject();
                d.add("ad_config", data.get("assist_ad_config"));
                d.add("list", list);
                return ok(d);
            }
            case "/api/assist/detail": {
                JsonObject a = assists.get(p.get("id"));
                if (a == null) {
                    return fail(3009, "助手不存在");
                }
                JsonObject d = pick(a, "title", "sub_title", "description", "score", "down_rate", "icon", "down_path", "package_name");
                d.add("assist_id", a.get("id"));
                d.addProperty("is_unlock", u != null && u.unlocked.contains(p.get("id")) ? "1" : "0");
                return ok(d);
            }
            case "/api/assist/unlock": {
                if (!assists.containsKey(p.get("id"))) {
                    return fail(3009, "助手不存在");
                }
                if (!u.unlocked.contains(p.get("id"))) {
                    u.unlocked.add(p.get("id"));
                }
                JsonObject d = new JsonObject();
                d.addProperty("click_ad", "0");
                d.addProperty("up", "1");
                return ok(d);
            }
            case "/api/assist/own": {
                JsonArray list = new JsonArray();
                for (String id : u.unlocked) {
                    list.add(assistInfo(assists.get(id)));
                }
                return list(list);
            }
            case "/api/item/category": {
                JsonArray tabs = data.getAsJsonObject("tabs").getAsJsonArray(p.get("type"));
                return list(tabs == null ? new JsonArray() : tabs);
            }
            case "/api/item/recommend":
            case "/api/item/lists": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("skins")) {
                    JsonObject s = e.getAsJsonObject();
                    boolean in = path.endsWith("recommend") ? s.get("recommend").getAsBoolean() : s.get("cid").getAsString().equals(p.get("cid"));
                    if (in) {
                        list.add(skinInfo(s, u));
                    }
                }
                return list(list);
            }
            case "/api/item/report":
                receivers.computeIfAbsent(p.get("item_id"), k -> new HashSet<>()).add(u.userid);
                return ok(null);
            default:
                return null;
        }
    }

    private User login(Map<String, String> p) {
        String device = p.containsKey("device_id") ? p.get("device_id") : p.get("equipment");
        User u = byDevice.get(device);
        if (u == null) {
            u = new User();
            u.userid = String.valueOf(nextId++);
            byDevice.put(device, u);
            byId.put(u.userid, u);
        }
        return u;
    }

    private JsonObject videoReward(User u, Map<String, String> p) {
        if (u.todayVideo >= Integer.parseInt(config.get("daily_video_limit").getAsString())) {
            return fail(3008, "今日视频次数已用完，明天再来吧");
        }
        int reward = data.get("reward_coin").getAsInt();
        u.todayVideo++;
        u.videoTotal++;
        u.coin += reward;
        JsonObject t = new JsonObject();
        t.addProperty("template_id", "1");
        t.addProperty("ad_type", p.get("ad_type"));
        t.addProperty("reward_coin", String.valueOf(reward));
        t.addProperty("count_time", "3");
        t.addProperty("reward_coin_txt", "+" + reward + "金币");
        t.addProperty("ad_video_download_button", "0");
        JsonObject d = new JsonObject();
        d.addProperty("today_video_num", String.valueOf(u.todayVideo));
        d.addProperty("total_coin", String.valueOf(u.coin));
        d.add("settlement_template", t);
        return ok(d);
    }

    private JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", u.userid);
        o.addProperty("token", u.token);
        o.addProperty("nickname", user("nickname") + u.userid);
        o.addProperty("avatar", user("avatar"));
        o.addProperty("total_coin", String.valueOf(u.coin));
        o.addProperty("vip", u.vip);
        o.addProperty("look_num", String.valueOf(u.lookNum));
        o.addProperty("config_num", user("config_num"));
        o.addProperty("today_video_num", String.valueOf(u.todayVideo));
        o.addProperty("is_prompting", user("is_prompting"));
        JsonObject guide = new JsonObject();
        guide.addProperty("is_guide", u.videoTotal == 0 ? "1" : "0");
        guide.addProperty("content", user("guide"));
        o.add("guide", guide);
        return o;
    }

    private JsonObject assistInfo(JsonObject a) {
        JsonObject o = pick(a, "id", "title", "sub_title", "icon", "package_name");
        o.addProperty("type", "game");
        o.addProperty("sort", o.get("id").getAsString());
        return o;
    }

    private JsonObject skinInfo(JsonObject s, User u) {
        JsonObject o = pick(s, "item_id", "title", "description", "cover", "need", "jump_url", "type");
        int received = receivers.getOrDefault(s.get("item_id").getAsString(), Set.of()).size();
        o.addProperty("exchange", String.valueOf(s.get("exchange").getAsInt() + received));
        int progress = u == null ? 0 : "2".equals(s.get("type").getAsString()) ? u.videoTotal : u.coin;
        o.addProperty("progress", String.valueOf(progress));
        o.addProperty("data_type", "game");
        return o;
    }

    private String user(String key) {
        return data.getAsJsonObject("user").get(key).getAsString();
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, from.get(k));
        }
        return o;
    }

    private static JsonObject list(JsonArray list) {
        if (list.isEmpty()) {
            return fail(3007, "暂无数据");
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("message", "");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", null);
        return o;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = new HashMap<>();
        for (String s : ((query == null ? "" : query) + "&" + body).split("&")) {
            int i = s.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(s.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(s.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
