package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The retro part of the panel stand-in (not the real panel): get_retro_games from data.retro, the
 * ROM / core / BIOS file host, and the netplay rooms kept in memory (g_get_rooms, g_create_room,
 * g_join_room, g_leave_room, g_delete_room, g_room_status, g_upload_state, g_download_state).
 *
 * data.retro: {games[], emulators[], bios[], files {name: size}, relay {host, port}}. The files
 * are made on first use (bytes from a seed of their name) in a temp folder and served under /files/
 * with Content-Length for GET and HEAD. In the JSON given to the app, "{files}" becomes the file
 * host's URL and "{sha256:NAME}" the SHA-256 of the made file NAME.
 */
public final class RetroRooms {
    private final JsonObject data;
    private final String baseUrl;
    private final Path dir;
    /** Rooms by id, in creation order; "password", "members" and "state" stay on this side. */
    public final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    public final Map<String, byte[]> states = new LinkedHashMap<>();
    /** The sync_state of each g_room_status answer, in order. */
    public final List<String> statusAnswers = java.util.Collections.synchronizedList(new ArrayList<>());
    /** Raw body of the current POST (set by PanelServer before action()). */
    byte[] body;
    private int nextRoom = 1;

    RetroRooms(JsonObject data, HttpServer server, String baseUrl) throws IOException {
        this.data = data;
        this.baseUrl = baseUrl;
        this.dir = Files.createTempDirectory("retro-files");
        server.createContext("/files/", this::serveFile);
    }

    private JsonObject retro() {
        JsonElement e = data.get("retro");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The files' URL prefix, e.g. http://127.0.0.1:PORT/files */
    public String filesUrl() {
        return baseUrl + "files";
    }

    /** The file NAME of data.retro.files, made on first use; null when not listed. */
    synchronized Path file(String name) throws IOException {
        JsonElement size = retro().has("files") ? retro().getAsJsonObject("files").get(name) : null;
        Path file = dir.resolve(name).normalize();
        if (size == null || !file.getParent().equals(dir)) return null;
        if (!Files.exists(file)) {
            byte[] bytes = new byte[size.getAsInt()];
            new Random(name.hashCode()).nextBytes(bytes);
            Files.write(file, bytes);
        }
        return file;
    }

    private void serveFile(HttpExchange ex) throws IOException {
        Path file = file(ex.getRequestURI().getPath().substring("/files/".length()));
        if (file == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        }
        ex.sendResponseHeaders(200, head ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(bytes);
        }
    }

    /** Fills in {files} and {sha256:NAME} in a copy of the element. */
    private JsonElement resolve(JsonElement e) {
        String json = e.toString().replace("{files}", filesUrl());
        StringBuilder out = new StringBuilder();
        int at;
        while ((at = json.indexOf("{sha256:")) >= 0) {
            int end = json.indexOf('}', at);
            out.append(json, 0, at).append(sha256(json.substring(at + 8, end)));
            json = json.substring(end + 1);
        }
        return JsonParser.parseString(out.append(json).toString());
    }

    private String sha256(String name) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file(name))));
        } catch (Exception e) {
            return "";
        }
    }

    /** One api.php action; null when it isn't a retro or room action. */
    JsonElement action(String action, Map<String, String> q) {
        String mac = q.getOrDefault("mac", "");
        JsonObject room = rooms.get(q.getOrDefault("room_id", ""));
        switch (action) {
            case "get_retro_games": {
                if (!data.has("retro")) return null;
                JsonObject r = ok();
                for (String k : new String[] {"games", "emulators", "bios"}) {
                    if (retro().has(k)) r.add(k, resolve(retro().get(k)));
                }
                return r;
            }
            case "g_get_rooms": {
                JsonArray list = new JsonArray();
                for (JsonObject x : rooms.values()) list.add(publicRoom(x));
                JsonObject r = ok();
                r.add("rooms", list);
                return r;
            }
            case "g_create_room": {
                String id = "r" + nextRoom++;
                JsonObject game = gameBySlug(q.get("slug"), q.get("platform_slug"), q.get("rom_url"));
                JsonObject x = new JsonObject();
                x.addProperty("room_id", id);
                x.addProperty("room_name", q.getOrDefault("room_name", ""));
                x.addProperty("platform", q.getOrDefault("platform_slug", ""));
                x.addProperty("players", 1);
                x.addProperty("max_players", PanelServer.toInt(q.get("max_players")));
                x.addProperty("password", q.getOrDefault("password", ""));
                x.addProperty("owner_nickname", q.getOrDefault("nickname", ""));
                x.addProperty("owner_mac", mac);
                x.addProperty("cover_image", PanelServer.str(game, "capa"));
                x.addProperty("slug", q.getOrDefault("slug", ""));
                x.addProperty("status", "waiting");
                x.addProperty("game_name", PanelServer.str(game, "nome"));
                x.addProperty("scope", q.getOrDefault("scope", "global"));
                x.addProperty("sync_state", "idle");
                x.add("game", game);
                JsonArray members = new JsonArray();
                members.add(mac);
                x.add("members", members);
                rooms.put(id, x);
                JsonObject info = new JsonObject();
                info.addProperty("room_id", id);
                info.addProperty("room_name", x.get("room_name").getAsString());
                JsonObject r = ok();
                r.add("room", info);
                r.add("tcp", tcp());
                r.add("game", game);
                return r;
            }
            case "g_join_room": {
                if (room == null) return fail("Sala não encontrada");
                JsonArray members = room.getAsJsonArray("members");
                int player = indexOf(members, mac) + 1;
                if (player == 0) {
                    String pwd = PanelServer.str(room, "password");
                    if (pwd != null && !pwd.isEmpty() && !pwd.equals(q.get("password"))) return fail("Senha incorreta");
                    if (members.size() >= room.get("max_players").getAsInt()) return fail("Sala cheia");
                    members.add(mac);
                    player = members.size();
                    room.addProperty("players", members.size());
                    room.addProperty("sync_state", "pending");
                    room.addProperty("status", "playing");
                }
                JsonObject r = ok();
                r.addProperty("player", player);
                r.add("tcp", tcp());
                r.add("game", room.get("game"));
                return r;
            }
            case "g_leave_room": {
                if (room == null) return fail("Sala não encontrada");
                JsonArray members = room.getAsJsonArray("members");
                int i = indexOf(members, mac);
                if (i > 0) members.remove(i);
                room.addProperty("players", members.size());
                return ok();
            }
            case "g_delete_room": {
                if (room == null) return fail("Sala não encontrada");
                if (!mac.equals(PanelServer.str(room, "owner_mac"))) return fail("Só o dono apaga a sala");
                rooms.remove(room.get("room_id").getAsString());
                states.remove(room.get("room_id").getAsString());
                return ok();
            }
            case "g_room_status": {
                if (room == null) return fail("Sala não encontrada");
                JsonObject r = ok();
                r.addProperty("status", PanelServer.str(room, "status"));
                r.addProperty("players_count", room.get("players").getAsInt());
                r.addProperty("sync_state", PanelServer.str(room, "sync_state"));
                statusAnswers.add(PanelServer.str(room, "sync_state"));
                r.add("tcp", tcp());
                r.add("game", room.get("game"));
                return r;
            }
            case "g_upload_state": {
                if (room == null || body == null || body.length == 0) return fail("Estado vazio");
                states.put(room.get("room_id").getAsString(), body);
                room.addProperty("sync_state", "uploaded");
                return ok();
            }
            case "g_download_state": {
                byte[] state = room == null ? null : states.get(room.get("room_id").getAsString());
                if (state == null) return fail("Sem estado");
                JsonObject r = ok();
                r.addProperty("state", java.util.Base64.getEncoder().encodeToString(state));
                return r;
            }
            default:
                return null;
        }
    }

    private JsonObject gameBySlug(String slug, String platform, String romUrl) {
        for (JsonElement g : resolve(retro().has("games") ? retro().get("games") : new JsonArray()).getAsJsonArray()) {
            JsonObject game = g.getAsJsonObject();
            if (String.valueOf(slug).equals(PanelServer.str(game, "romName"))) {
                JsonObject info = new JsonObject();
                info.add("id", game.get("id"));
                info.add("nome", game.get("nome"));
                info.addProperty("rom_url", romUrl != null && !romUrl.isEmpty() ? romUrl : PanelServer.str(game, "downloadUrl"));
                info.addProperty("platform", platform);
                info.addProperty("slug", slug);
                info.add("capa", game.get("capa"));
                return info;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("nome", String.valueOf(slug));
        info.addProperty("rom_url", String.valueOf(romUrl));
        info.addProperty("platform", platform);
        info.addProperty("slug", slug);
        return info;
    }

    private JsonObject tcp() {
        JsonElement relay = retro().get("relay");
        return relay != null && relay.isJsonObject() ? relay.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject publicRoom(JsonObject x) {
        JsonObject r = x.deepCopy();
        String pwd = PanelServer.str(x, "password");
        r.addProperty("locked", pwd != null && !pwd.isEmpty());
        for (String hidden : new String[] {"password", "members", "game", "sync_state"}) r.remove(hidden);
        return r;
    }

    private static int indexOf(JsonArray list, String value) {
        for (int i = 0; i < list.size(); i++) if (list.get(i).getAsString().equals(value)) return i;
        return -1;
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("error", message);
        r.addProperty("message", message);
        return r;
    }
}
