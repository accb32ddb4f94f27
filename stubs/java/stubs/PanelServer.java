package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's panel server (api.php and api/v2 routes), on loopback only. It is not the
 * real panel: it answers each action from the JSON data file it is given (stubs/data/panel.json is
 * a sample) and keeps what the app reports in memory.
 *
 * Data: config; messages (state or error key → text); devices (MAC → account: active|status,
 * message, username, password, dns, blocked, exp_date, renew_url, pix_key, pix_type,
 * billing_value, retro_enabled); reseller_codes (code → account with status active|waiting|expired);
 * users (accounts for u_login_code, optional reseller_code); auto_test (account given by
 * auto_create=1, test_hours); playlists (MAC → [{id, label, username, password, dns, exp_date,
 * status, selected}]); resolved_feedbacks ([{id, mac?, channel_name, problem_type, media_type}]);
 * apk_file (path of the file served for any *.apk URL, the app update).
 * down_routes ([path suffix]) answer 503.
 * retro: games, ROM/core/BIOS files and netplay rooms, answered by RetroRooms (see there).
 * An account without dns gets the first entry of config.dns. The loaded data is changed in memory
 * (activations, playlists), never written back.
 *
 * Run: PanelServer DATA.json [PORT]  (PORT 0 or absent picks a free one; the URL is printed).
 */
public final class PanelServer {
    private final JsonObject data;
    private final HttpServer server;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** What the app reported, in order: "action mac=... username=..." lines. */
    public final List<String> reports = new ArrayList<>();
    /** Ids of resolved feedbacks the app dismissed. */
    public final Set<Integer> dismissed = new HashSet<>();
    /** Every request, in order, as "path" or "path?action=X" for api.php. */
    public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Retro games, their files and the netplay rooms (data.retro). */
    public final RetroRooms retro;

    public PanelServer(JsonObject data, int port) throws IOException {
        this.data = data;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        this.retro = new RetroRooms(data, server, baseUrl());
    }

    public static PanelServer start(Path dataFile, int port) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        PanelServer s = new PanelServer(data, port);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public JsonObject data() {
        return data;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        if (path.endsWith(".apk")) {
            sendApk(ex, path);
            return;
        }
        JsonElement reply;
        int code = 200;
        requests.add(path.endsWith("/api.php") ? path + "?action=" + q.get("action") : path);
        // data.down_routes: paths (e.g. "/api/v2/device/playlists") that answer 503, as a panel
        // without that route or with it failing would.
        for (JsonElement down : arr(data, "down_routes")) {
            if (path.endsWith(down.getAsString())) {
                ex.sendResponseHeaders(503, -1);
                ex.close();
                return;
            }
        }
        synchronized (this) {
            // Only the save-state upload sends a raw body (RetroRooms); other bodies stay unread.
            retro.body = "g_upload_state".equals(q.get("action")) ? ex.getRequestBody().readAllBytes() : null;
            if (path.endsWith("/api.php")) {
                reply = action(q.getOrDefault("action", ""), q);
            } else if (path.endsWith("/api/v2/device/playlists")) {
                reply = action("get_device_accounts", q);
            } else if (path.endsWith("/api/v2/device/select-playlist")) {
                reply = action("select_device_account", q);
            } else if (path.endsWith("/api/v2/device/delete-playlist")) {
                reply = action("delete_device_account", q);
            } else if (path.endsWith("/football_scraper.php")) {
                // The panel's football scraper: today's and later games (data.football_games).
                reply = arr(data, "football_games");
            } else if (path.endsWith("/retornojogosmx.json")) {
                // Stands for the full-games feed (razor.fullgames.url): data.full_games.
                reply = arr(data, "full_games");
            } else {
                reply = null;
            }
        }
        if (reply == null) {
            code = 404;
            reply = error("unknown route " + path + " " + q.get("action"));
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /**
     * An app update (the URL that config.apk_download_url names): any path ending in .apk (outside
     * /files/, which RetroRooms serves) answers with the file that data.apk_file names (a path),
     * with its Content-Length; 404 without one.
     */
    private void sendApk(HttpExchange ex, String path) throws IOException {
        String file;
        synchronized (this) {
            reports.add("download " + path);
            file = str(data, "apk_file");
        }
        byte[] body = file == null || !Files.isRegularFile(Path.of(file)) ? null : Files.readAllBytes(Path.of(file));
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (body != null) os.write(body);
        }
    }

    /** Answers one api.php action; null for an action this stand-in doesn't know. */
    JsonElement action(String action, Map<String, String> q) {
        String mac = q.getOrDefault("mac", "");
        switch (action) {
            case "get_config":
                return obj("config");
            case "report_domain": {
                reports.add("report_domain mac=" + mac + " username=" + q.get("username"));
                JsonObject device = device(mac);
                boolean blocked = device != null && bool(device, "blocked");
                return status(blocked ? "blocked" : "ok", blocked ? str(device, "message") : "");
            }
            case "report_user_login":
                reports.add("report_user_login mac=" + mac + " username=" + q.get("username")
                        + " dns=" + q.get("dns"));
                registerPlaylist(mac, q.get("username"), q.get("password"), q.get("dns"));
                return JsonNull.INSTANCE;
            case "check_mac":
                return checkMac(mac, "1".equals(q.get("auto_create")), q.get("reseller_code"));
            case "u_login_code":
                return loginByCode(mac, q.get("reseller_code"), q.get("username"), q.get("password"));
            case "get_resolved_feedbacks": {
                JsonArray out = new JsonArray();
                for (JsonElement e : arr(data, "resolved_feedbacks")) {
                    JsonObject f = e.getAsJsonObject();
                    String forMac = str(f, "mac");
                    if (!dismissed.contains(f.get("id").getAsInt()) && (forMac == null || forMac.equals(mac))) {
                        out.add(f);
                    }
                }
                return out;
            }
            case "dismiss_feedback_notification":
                reports.add("dismiss_feedback_notification id=" + q.get("id"));
                dismissed.add(toInt(q.get("id")));
                return status("ok", "");
            case "submit_feedback":
                reports.add("submit_feedback mac=" + mac + " channel_id=" + q.get("channel_id")
                        + " channel_name=" + q.get("channel_name") + " problem_type=" + q.get("problem_type")
                        + " media_type=" + q.get("media_type"));
                return status("success", msg("feedback_ok", "Problema reportado."));
            case "get_device_accounts": {
                JsonArray out = new JsonArray();
                for (JsonElement e : playlists(mac)) {
                    JsonObject p = e.getAsJsonObject();
                    JsonObject a = new JsonObject();
                    for (String k : new String[] {"id", "label", "status", "selected", "exp_date", "username"}) a.add(k, p.get(k));
                    out.add(a);
                }
                JsonObject r = status("ok", "");
                r.addProperty("success", true);
                r.add("accounts", out);
                return r;
            }
            case "select_device_account":
                return selectPlaylist(mac, toInt(q.get("account_id")));
            case "delete_device_account":
                return deletePlaylist(mac, toInt(q.get("account_id")));
            default:
                return retro.action(action, q);
        }
    }

    /** check_mac: a test account (auto_create), a reseller code, the device entry, or "waiting". */
    JsonObject checkMac(String mac, boolean autoCreate, String code) {
        boolean hasCode = code != null && !code.isEmpty() && !"0".equals(code);
        JsonObject device = device(mac);
        if (device != null && bool(device, "blocked")) return macResponse(mac, device);
        if (autoCreate) {
            if (device != null) return macResponse(mac, device);
            JsonElement test = data.get("auto_test");
            if (test == null || !test.isJsonObject()) return refuse(mac, msg("no_test", "Teste automático indisponível."));
            if (hasCode && resellerCode(code) == null) return refuse(mac, msg("bad_code", "Código de revenda inválido."));
            JsonObject acc = test.getAsJsonObject().deepCopy();
            long hours = acc.has("test_hours") ? acc.get("test_hours").getAsLong() : 4;
            acc.addProperty("exp_date", String.valueOf(System.currentTimeMillis() / 1000 + hours * 3600));
            acc.addProperty("is_trial", "1");
            reports.add("auto_test mac=" + mac + " username=" + str(acc, "username"));
            return macResponse(mac, bind(mac, acc));
        }
        if (hasCode) {
            JsonObject acc = resellerCode(code);
            if (acc == null) return refuse(mac, msg("bad_code", "Código de revenda inválido."));
            if (!"active".equals(state(acc))) return macResponse(mac, acc);
            return macResponse(mac, bind(mac, acc.deepCopy()));
        }
        if (device != null) return macResponse(mac, device);
        JsonObject selected = selectedPlaylist(mac);
        if (selected != null) return macResponse(mac, selected);
        return refuse(mac, msg("waiting", "Aguardando ativação"));
    }

    /**
     * u_login_code: the user/password must be one of data.users; a code (sent as 0 from the user
     * mode, where the field is hidden) must be active, and a user bound to a code needs that code.
     * A successful login binds the device to that account, typed or restored (auto_login), so the
     * check_mac that follows it answers the same account.
     */
    JsonObject loginByCode(String mac, String code, String username, String password) {
        boolean hasCode = code != null && !code.isEmpty() && !"0".equals(code);
        JsonObject codeAcc = hasCode ? resellerCode(code) : null;
        if (hasCode && codeAcc == null) return refuse(mac, msg("bad_code", "Código de revenda inválido."));
        if (hasCode && !"active".equals(state(codeAcc))) return macResponse(mac, codeAcc);
        for (JsonElement e : arr(data, "users")) {
            JsonObject u = e.getAsJsonObject();
            String userCode = str(u, "reseller_code");
            if (String.valueOf(username).equals(str(u, "username")) && String.valueOf(password).equals(str(u, "password"))
                    && (userCode == null || userCode.equals(hasCode ? code : null))) {
                if (!"active".equals(state(u))) return macResponse(mac, u);
                return macResponse(mac, bind(mac, u.deepCopy()));
            }
        }
        return refuse(mac, msg("bad_login", "Usuário ou senha inválidos."));
    }

    /** MacResponse for an account; credentials only when the account is active. */
    JsonObject macResponse(String mac, JsonObject acc) {
        String state = state(acc);
        boolean active = "active".equals(state);
        String message = str(acc, "message");
        JsonObject r = new JsonObject();
        r.addProperty("active", active);
        r.addProperty("message", message != null && !message.isEmpty() ? message
                : msg(state, state.isEmpty() ? state : Character.toUpperCase(state.charAt(0)) + state.substring(1)));
        r.addProperty("username", active ? str(acc, "username") : null);
        r.addProperty("password", active ? str(acc, "password") : null);
        r.addProperty("dns", active ? dns(acc) : null);
        for (String k : new String[] {"renew_url", "pix_key", "pix_type", "billing_value", "exp_date"}) r.addProperty(k, str(acc, k));
        r.addProperty("retro_enabled", bool(acc, "retro_enabled"));
        r.addProperty("retro_mobile_enabled", bool(acc, "retro_mobile_enabled"));
        JsonArray lists = arr(obj("playlists"), mac);
        JsonObject selected = selectedPlaylist(mac);
        r.addProperty("playlist_count", lists.size());
        r.addProperty("playlist_current", selected == null ? null : str(selected, "label"));
        r.addProperty("playlists_json", gson.toJson(lists));
        return r;
    }

    private JsonObject refuse(String mac, String message) {
        JsonObject acc = new JsonObject();
        acc.addProperty("status", "inactive");
        acc.addProperty("message", message);
        return macResponse(mac, acc);
    }

    /** "active", "blocked", "expired", "waiting" or "inactive" for an account entry. */
    static String state(JsonObject acc) {
        if (bool(acc, "blocked")) return "blocked";
        String s = acc.has("status") ? str(acc, "status") : (!acc.has("active") || bool(acc, "active") ? "active" : "inactive");
        s = s == null ? "inactive" : s.toLowerCase();
        String exp = str(acc, "exp_date");
        if ("active".equals(s) && exp != null && exp.matches("\\d+")
                && Long.parseLong(exp) < System.currentTimeMillis() / 1000) {
            return "expired";
        }
        return s;
    }

    /** Makes acc the device entry of mac (an activation) and returns it. */
    private JsonObject bind(String mac, JsonObject acc) {
        acc.addProperty("status", "active");
        acc.remove("reseller_code");
        if (!data.has("devices")) data.add("devices", new JsonObject());
        obj("devices").add(mac, acc);
        return acc;
    }

    private JsonObject resellerCode(String code) {
        JsonElement e = code == null ? null : obj("reseller_codes").get(code);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private String dns(JsonObject acc) {
        String dns = str(acc, "dns");
        if (dns != null && !dns.isEmpty()) return dns;
        JsonArray list = arr(obj("config"), "dns");
        return list.size() > 0 ? list.get(0).getAsString() : null;
    }

    // ── playlists (data.playlists: MAC → list) ──────────────────────────────

    private JsonArray playlists(String mac) {
        JsonObject all = obj("playlists");
        if (!data.has("playlists")) data.add("playlists", all);
        if (!all.has(mac) || !all.get(mac).isJsonArray()) all.add(mac, new JsonArray());
        return all.getAsJsonArray(mac);
    }

    private JsonObject selectedPlaylist(String mac) {
        for (JsonElement e : arr(obj("playlists"), mac)) if (bool(e.getAsJsonObject(), "selected")) return e.getAsJsonObject();
        return null;
    }

    private JsonObject findPlaylist(String mac, int id) {
        for (JsonElement e : playlists(mac)) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** After a login reported by the app: adds that account to the MAC's playlists, selected. */
    private void registerPlaylist(String mac, String username, String password, String dns) {
        if (mac.isEmpty() || username == null) return;
        JsonArray list = playlists(mac);
        JsonObject found = null;
        int maxId = 0;
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            maxId = Math.max(maxId, p.get("id").getAsInt());
            if (username.equals(str(p, "username")) && String.valueOf(dns).equals(dns(p))) found = p;
        }
        if (found == null) {
            found = new JsonObject();
            found.addProperty("id", maxId + 1);
            found.addProperty("label", username);
            found.addProperty("username", username);
            found.addProperty("password", password);
            found.addProperty("dns", dns);
            found.addProperty("status", "active");
            list.add(found);
        }
        select(list, found);
    }

    private static void select(JsonArray list, JsonObject chosen) {
        for (JsonElement e : list) e.getAsJsonObject().addProperty("selected", e == chosen);
    }

    /** select_device_account / select-playlist: {success, message, account} plus MacResponse fields. */
    JsonObject selectPlaylist(String mac, int id) {
        JsonObject p = findPlaylist(mac, id);
        if (p == null) return failure(msg("playlist_unknown", "Playlist não encontrada."));
        if (!"active".equals(state(p))) return failure(msg("playlist_inactive", "Esta playlist não está ativa."));
        select(playlists(mac), p);
        reports.add("select_device_account mac=" + mac + " account_id=" + id);
        JsonObject device = device(mac);
        if (device != null) {
            for (String k : new String[] {"username", "password", "dns"}) device.addProperty(k, k.equals("dns") ? dns(p) : str(p, k));
        }
        JsonObject r = macResponse(mac, p);
        r.addProperty("success", true);
        r.add("account", account(p));
        return r;
    }

    /** delete_device_account / delete-playlist: removes it; a deleted selection moves to the next active one. */
    JsonObject deletePlaylist(String mac, int id) {
        JsonObject p = findPlaylist(mac, id);
        if (p == null) return failure(msg("playlist_unknown", "Playlist não encontrada."));
        JsonArray list = playlists(mac);
        list.remove(p);
        reports.add("delete_device_account mac=" + mac + " account_id=" + id);
        boolean wasSelected = bool(p, "selected");
        JsonObject next = null;
        if (wasSelected) {
            for (JsonElement e : list) if (next == null && "active".equals(state(e.getAsJsonObject()))) next = e.getAsJsonObject();
            if (next != null) select(list, next);
        }
        JsonObject r = status("ok", msg("playlist_deleted", "Playlist excluída."));
        r.addProperty("success", true);
        r.addProperty("deleted_selected", wasSelected);
        r.addProperty("remaining_count", list.size());
        r.addProperty("requires_relogin", list.size() == 0 || (wasSelected && next == null));
        r.add("account", next == null ? JsonNull.INSTANCE : account(next));
        return r;
    }

    private JsonObject account(JsonObject p) {
        JsonObject a = new JsonObject();
        a.add("id", p.get("id"));
        for (String k : new String[] {"username", "password", "label", "exp_date"}) a.addProperty(k, str(p, k));
        a.addProperty("dns", dns(p));
        return a;
    }

    private static JsonObject failure(String message) {
        JsonObject r = status("error", message);
        r.addProperty("success", false);
        return r;
    }

    // ── helpers ─────────────────────────────────────────────────────────────

    private String msg(String key, String fallback) {
        String m = str(obj("messages"), key);
        return m != null ? m : fallback;
    }

    private JsonObject obj(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The device entry for a MAC in data.devices, or null. */
    JsonObject device(String mac) {
        JsonElement e = obj("devices").get(mac);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** true, 1, "1" and "true" are true. */
    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) return false;
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : "1".equals(p.getAsString()) || "true".equalsIgnoreCase(p.getAsString());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int toInt(String s) {
        return s != null && s.matches("-?\\d{1,9}") ? Integer.parseInt(s) : 0;
    }

    static JsonObject status(String status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("message", message);
        return r;
    }

    static JsonObject error(String message) {
        return status("error", message);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i);
            String v = i < 0 ? "" : part.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: PanelServer DATA.json [PORT]");
            System.exit(2);
        }
        PanelServer s = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("panel stand-in at " + s.baseUrl());
    }
}
