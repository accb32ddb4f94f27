package app.support;

import com.google.gson.Gson;
import com.lanvefen.FootballApiService;
import com.lanvefen.PanelApiServiceExtended;
import com.lanvefen.UnitVApp;
import com.lanvefen.XtreamApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Owns the one OkHttp client of the app (signature headers, then 429/503 retry with DNS
 * rotation) and builds the Retrofit services on top of it.
 */
public final class NetworkManager {
    public final UnitVApp app;
    public final DnsManager dnsManager;
    public final OkHttpClient client;
    public final Gson gson;

    public NetworkManager(UnitVApp app, DnsManager dnsManager) {
        this.app = app;
        this.dnsManager = dnsManager;
        this.gson = new Gson();
        // 20 s to connect, 30 s for each read or write.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new RetryInterceptor(this, 0))
                .addInterceptor(new RetryInterceptor(this, 1))
                .build();
    }

    /**
     * Trims the value and gives it a scheme (http when none) and one trailing slash, as Retrofit
     * base URLs need.
     */
    public static String normalizeUrl(String url) {
        // ConcurrentHashMap refuses null keys, so null is looked up as "". The cache is keyed on
        // the untrimmed input.
        String key = url == null ? "" : url;
        String cached = NetworkEngine.urlCache.get(key);
        if (cached != null) {
            return cached;
        }
        String value = key.trim();
        if (!value.startsWith("http://") && !value.startsWith("https://")) {
            value = "http://" + value;
        }
        if (!value.endsWith("/")) {
            value = value + "/";
        }
        // Two threads missing at once compute the same value, so the second put changes nothing.
        NetworkEngine.urlCache.put(key, value);
        return value;
    }

    public final Retrofit retrofit(String baseUrl) {
        String base = normalizeUrl(baseUrl);
        Object cached = NetworkEngine.hostCache.get(base);
        if (cached != null) {
            return (Retrofit) cached;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(base)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                // As Retrofit does on Android: callbacks run on the main thread.
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();
        NetworkEngine.hostCache.put(base, retrofit);
        return retrofit;
    }

    public final <T> T service(String baseUrl, Class<T> type) {
        String key = normalizeUrl(baseUrl) + "|" + type.getName();
        Object cached = NetworkEngine.responseCache.get(key);
        if (cached != null) {
            // The key includes the class name, so the cached object is always of this type.
            return type.cast(cached);
        }
        T service = retrofit(baseUrl).create(type);
        NetworkEngine.responseCache.put(key, service);
        return service;
    }

    public final XtreamApiService xtreamService(String baseUrl) {
        return service(baseUrl, XtreamApiService.class);
    }

    public final PanelApiServiceExtended panelService(String baseUrl) {
        return service(baseUrl, PanelApiServiceExtended.class);
    }

    /**
     * getFixtures is a path of the API-Football host (its x-apisports-key header); the scraper
     * calls pass full URLs, which replace this base.
     */
    public final FootballApiService scraperService() {
        // The base is fixed, so every call returns the same cached service.
        return service("https://v3.football.api-sports.io/", FootballApiService.class);
    }
}
