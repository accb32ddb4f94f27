package app.support;

import com.lanvefen.Category;
import com.lanvefen.LiveStream;
import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The one in-memory content store of the app: the Xtream lists that ContentRepository fills from
 * the server or the disk cache, the branding from the panel config, and the last loaded item list.
 * All state is static and lives as long as the process.
 */
public final class AppState {
    public static List<Category> liveCategories = new ArrayList<>();
    public static List<Category> vodCategories = new ArrayList<>();
    public static List<Category> seriesCategories = new ArrayList<>();
    public static List<LiveStream> liveStreams = new ArrayList<>();
    public static List<VodStream> vodStreams = new ArrayList<>();
    public static List<SeriesStream> seriesStreams = new ArrayList<>();
    public static final Map<Object, Object> epgCache = new LinkedHashMap<>();
    /** True once the lists above were filled from the server or the cache. */
    public static volatile boolean isLoaded;

    public static String appName;
    public static String logoUrl;
    public static String backgroundUrl;
    public static String message;
    public static String supportWhatsapp;
    /** The config's events_url: the page EventsActivity shows, reached from the football tab. */
    public static String eventsUrl;

    public static List items = new ArrayList();

    private AppState() {
    }

    public static void setItems(List list) {
        items = list;
    }
}
