package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for an Xtream-Codes-style IPTV server (player_api.php plus /live, /movie and /series
 * stream URLs), on loopback only. It is not a real Xtream server: it answers from the JSON data
 * file it is given (stubs/data/xtream.json is a sample) and serves a short WAV tone it builds at
 * start in place of every stream.
 *
 * Data: accounts [{username, password, status, exp_date, ...user_info fields}]; server_info;
 * live_categories / vod_categories / series_categories [{category_id, category_name}];
 * live_streams [{stream_id, name, stream_icon, epg_channel_id, category_id}];
 * vod_streams [{stream_id, name, stream_icon, category_id, container_extension, info{...}}];
 * series [{series_id, name, cover, category_id, plot..., episodes{"1":[{id, episode_num, title,
 * container_extension, info{...}}]}}]; epg {epg_channel_id: [{title, description, minutes}]}
 * (laid out back to back from 00:00 UTC today, repeating); media_seconds (length of the tone).
 *
 * Run: XtreamServer DATA.json [PORT]  (PORT 0 or absent picks a free one; the URL is printed).
 */
public final class XtreamServer {
    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService pool;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private byte[] media;
    /** Requests received, in order: "action=... user=..." or "GET /live/...". */
    public final List<String> requests = new ArrayList<>();

    public XtreamServer(JsonObject data, int port) throws IOException {
        this.data = data;
        int seconds = data.has("media_seconds") ? data.get("media_seconds").getAsInt() : 1;
        this.media = wav(Math.max(1, seconds));
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "xtream-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public static XtreamServer start(Path dataFile, int port) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        XtreamServer s = new XtreamServer(data, port);
        s.server.start();
        return s;
    }

    /** The server URL as the panel's dns list holds it: no trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public JsonObject data() {
        return data;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = PanelServer.query(ex.getRequestURI().getRawQuery());
        if (path.endsWith("/player_api.php")) {
            JsonElement reply;
            synchronized (this) {
                requests.add("action=" + q.getOrDefault("action", "") + " user=" + q.get("username"));
                reply = api(q);
            }
            send(ex, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] parts = path.split("/");
        if (parts.length == 5 && (parts[1].equals("live") || parts[1].equals("movie") || parts[1].equals("series"))) {
            int code;
            synchronized (this) {
                requests.add(ex.getRequestMethod() + " " + path);
                String id = parts[4].contains(".") ? parts[4].substring(0, parts[4].indexOf('.')) : parts[4];
                code = !usable(account(parts[2], parts[3])) ? 401 : !hasMedia(parts[1], id) ? 404 : 200;
            }
            if (code == 200) {
                sendMedia(ex);
            } else {
                send(ex, code, "text/plain", (code == 401 ? "Unauthorized" : "Not Found").getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    /** player_api.php: login without action, else one list or info action. */
    JsonElement api(Map<String, String> q) {
        String action = q.getOrDefault("action", "");
        JsonObject acc = account(q.get("username"), q.get("password"));
        if (action.isEmpty()) return acc == null ? new JsonObject() : login(acc);
        boolean listAction = action.endsWith("_categories") || action.endsWith("_streams") || action.equals("get_series");
        if (!usable(acc)) return listAction ? new JsonArray() : new JsonObject();
        String cat = q.get("category_id");
        switch (action) {
            case "get_live_categories": return categories("live_categories");
            case "get_vod_categories": return categories("vod_categories");
            case "get_series_categories": return categories("series_categories");
            case "get_live_streams": return list("live_streams", cat, "live");
            case "get_vod_streams": return list("vod_streams", cat, "movie");
            case "get_series": return list("series", cat, null);
            case "get_vod_info": return vodInfo(PanelServer.toInt(q.get("vod_id")));
            case "get_series_info": return seriesInfo(PanelServer.toInt(q.get("series_id")));
            case "get_short_epg": {
                String limit = q.get("limit");
                return shortEpg(PanelServer.toInt(q.get("stream_id")), limit == null ? 4 : PanelServer.toInt(limit));
            }
            default: return listAction ? new JsonArray() : new JsonObject();
        }
    }

    private JsonObject login(JsonObject acc) {
        JsonObject user = acc.deepCopy();
        user.addProperty("status", status(acc));
        user.addProperty("auth", 1);
        // active_cons is a fixed "0" unless the account data sets it, since nothing here counts
        // open streams; a real Xtream panel reports the connections actually open.
        if (!user.has("active_cons")) user.addProperty("active_cons", "0");
        long now = System.currentTimeMillis() / 1000;
        JsonObject info = data.has("server_info") ? data.getAsJsonObject("server_info").deepCopy() : new JsonObject();
        // url and port always name this loopback listener, overriding any server_info in the data
        // file, so that the URLs a client builds come back to this server.
        info.addProperty("url", "127.0.0.1");
        info.addProperty("port", String.valueOf(server.getAddress().getPort()));
        info.addProperty("server_protocol", "http");
        info.addProperty("timestamp_now", now);
        info.addProperty("time_now", TIME.format(Instant.ofEpochSecond(now)));
        JsonObject r = new JsonObject();
        r.add("user_info", user);
        r.add("server_info", info);
        return r;
    }

    private JsonObject account(String username, String password) {
        for (JsonElement e : array("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (String.valueOf(username).equals(PanelServer.str(a, "username"))
                    && String.valueOf(password).equals(PanelServer.str(a, "password"))) {
                return a;
            }
        }
        return null;
    }

    /** The account's status, "Expired" once an Active account's exp_date has passed. */
    private static String status(JsonObject acc) {
        String s = PanelServer.str(acc, "status");
        String exp = PanelServer.str(acc, "exp_date");
        if ("Active".equals(s) && exp != null && exp.matches("\\d+") && Long.parseLong(exp) < System.currentTimeMillis() / 1000) {
            return "Expired";
        }
        return s;
    }

    private static boolean usable(JsonObject acc) {
        return acc != null && "Active".equals(status(acc));
    }

    private JsonArray categories(String name) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(name)) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (!c.has("parent_id")) c.addProperty("parent_id", 0);
            out.add(c);
        }
        return out;
    }

    /** A stream list without the nested info/episodes, filtered by category_id when given. */
    private JsonArray list(String name, String categoryId, String streamType) {
        JsonArray out = new JsonArray();
        int num = 0;
        for (JsonElement e : array(name)) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            num++;
            if (categoryId != null && !categoryId.isEmpty() && !categoryId.equals(PanelServer.str(s, "category_id"))) continue;
            s.remove("info");
            s.remove("episodes");
            s.addProperty("num", num);
            if (streamType != null) s.addProperty("stream_type", streamType);
            out.add(s);
        }
        return out;
    }

    private JsonObject find(String list, String idField, int id) {
        for (JsonElement e : array(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idField) && o.get(idField).getAsInt() == id) return o;
        }
        return null;
    }

    /** get_vod_info: {info, movie_data}; {} for an unknown id. */
    private JsonObject vodInfo(int vodId) {
        JsonObject vod = find("vod_streams", "stream_id", vodId);
        if (vod == null) return new JsonObject();
        JsonObject info = vod.has("info") ? vod.getAsJsonObject("info").deepCopy() : new JsonObject();
        info.addProperty("name", PanelServer.str(vod, "name"));
        info.addProperty("movie_image", PanelServer.str(vod, "stream_icon"));
        JsonObject movie = vod.deepCopy();
        movie.remove("info");
        JsonObject r = new JsonObject();
        r.add("info", info);
        r.add("movie_data", movie);
        return r;
    }

    /** get_series_info: {seasons, info, episodes{"1":[...]}}; {} for an unknown id. */
    private JsonObject seriesInfo(int seriesId) {
        JsonObject series = find("series", "series_id", seriesId);
        if (series == null) return new JsonObject();
        JsonObject info = series.deepCopy();
        info.remove("episodes");
        info.remove("series_id");
        JsonObject episodes = new JsonObject();
        JsonArray seasons = new JsonArray();
        JsonObject bySeason = series.has("episodes") ? series.getAsJsonObject("episodes") : new JsonObject();
        for (Map.Entry<String, JsonElement> season : bySeason.entrySet()) {
            JsonArray eps = new JsonArray();
            for (JsonElement e : season.getValue().getAsJsonArray()) {
                JsonObject ep = e.getAsJsonObject().deepCopy();
                ep.addProperty("id", PanelServer.str(ep, "id"));
                if (!ep.has("season")) ep.addProperty("season", Integer.parseInt(season.getKey()));
                eps.add(ep);
            }
            episodes.add(season.getKey(), eps);
            JsonObject s = new JsonObject();
            s.addProperty("season_number", Integer.parseInt(season.getKey()));
            s.addProperty("name", "Temporada " + season.getKey());
            s.addProperty("episode_count", eps.size());
            s.addProperty("cover", PanelServer.str(series, "cover"));
            seasons.add(s);
        }
        JsonObject r = new JsonObject();
        r.add("seasons", seasons);
        r.add("info", info);
        r.add("episodes", episodes);
        return r;
    }

    /** get_short_epg: the programme on now and the next ones, titles in Base64, times as strings. */
    private JsonObject shortEpg(int streamId, int limit) {
        JsonArray listings = new JsonArray();
        JsonObject channel = find("live_streams", "stream_id", streamId);
        String epgId = channel == null ? null : PanelServer.str(channel, "epg_channel_id");
        JsonObject epg = data.has("epg") ? data.getAsJsonObject("epg") : new JsonObject();
        JsonElement progs = epgId == null ? null : epg.get(epgId);
        if (progs == null && channel != null) progs = epg.get(String.valueOf(streamId));
        if (progs != null && progs.getAsJsonArray().size() > 0) {
            JsonArray list = progs.getAsJsonArray();
            long now = System.currentTimeMillis() / 1000;
            long t = now - now % 86400;
            for (int i = 0; listings.size() < Math.max(1, limit) && i < 10000; i++) {
                JsonObject p = list.get(i % list.size()).getAsJsonObject();
                long stop = t + 60L * Math.max(1, p.get("minutes").getAsInt());
                if (stop > now) {
                    JsonObject l = new JsonObject();
                    l.addProperty("id", String.valueOf(i + 1));
                    l.addProperty("epg_id", "1");
                    l.addProperty("title", b64(PanelServer.str(p, "title")));
                    l.addProperty("lang", "pt");
                    l.addProperty("start", TIME.format(Instant.ofEpochSecond(t)));
                    l.addProperty("end", TIME.format(Instant.ofEpochSecond(stop)));
                    l.addProperty("description", b64(PanelServer.str(p, "description")));
                    l.addProperty("channel_id", epgId);
                    l.addProperty("start_timestamp", String.valueOf(t));
                    l.addProperty("stop_timestamp", String.valueOf(stop));
                    listings.add(l);
                }
                t = stop;
            }
        }
        JsonObject r = new JsonObject();
        r.add("epg_listings", listings);
        return r;
    }

    private boolean hasMedia(String kind, String id) {
        int n = PanelServer.toInt(id);
        if (kind.equals("live")) return find("live_streams", "stream_id", n) != null;
        if (kind.equals("movie")) return find("vod_streams", "stream_id", n) != null;
        for (JsonElement s : array("series")) {
            JsonObject eps = s.getAsJsonObject().has("episodes") ? s.getAsJsonObject().getAsJsonObject("episodes") : new JsonObject();
            for (Map.Entry<String, JsonElement> season : eps.entrySet()) {
                for (JsonElement e : season.getValue().getAsJsonArray()) {
                    if (id.equals(PanelServer.str(e.getAsJsonObject(), "id"))) return true;
                }
            }
        }
        return false;
    }

    /** The WAV tone, honouring a single "bytes=a-b" range; HEAD gets headers only. */
    private void sendMedia(HttpExchange ex) throws IOException {
        byte[] media = media();
        int from = 0;
        int to = media.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-");
        if (partial) {
            String[] ab = range.substring(6).split("-", -1);
            if (ab[0].isEmpty()) {
                from = Math.max(0, media.length - Integer.parseInt(ab[1]));
            } else {
                from = Integer.parseInt(ab[0]);
                if (!ab[1].isEmpty()) to = Math.min(to, Integer.parseInt(ab[1]));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + media.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + media.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        byte[] body = new byte[to - from + 1];
        System.arraycopy(media, from, body, 0, body.length);
        send(ex, partial ? 206 : 200, "audio/wav", body);
    }

    /** The tone, made again when a test has changed media_seconds in data(). */
    private synchronized byte[] media() {
        int seconds = data.has("media_seconds") ? Math.max(1, data.get("media_seconds").getAsInt()) : 1;
        if (media.length != 44 + 8000 * 2 * seconds) media = wav(seconds);
        return media;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(body);
        }
    }

    /** A WAV file: 8 kHz, mono, 16-bit PCM, a quiet 440 Hz tone. */
    static byte[] wav(int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2);
        b.put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1);
        b.putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (3000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return b.array();
    }

    private static String b64(String s) {
        return s == null ? "" : Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private JsonArray array(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: XtreamServer DATA.json [PORT]");
            System.exit(2);
        }
        XtreamServer s = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("xtream stand-in at " + s.baseUrl());
    }
}
