package app.support;

import android.content.Context;
import com.lanvefen.UnitVApp;

/**
 * Static access to the application object, which holds the DNS manager, the network manager and
 * the content repository, and to its integrity state.
 */
public class AppContainer {

    public static UnitVApp getApp() {
        return UnitVApp.instance;
    }

    public static UnitVApp getInstance() {
        return UnitVApp.instance;
    }

    public static UnitVApp getContainer() {
        return UnitVApp.instance;
    }

    public static UnitVApp get() {
        return UnitVApp.instance;
    }

    public static UnitVApp container() {
        return UnitVApp.instance;
    }

    /**
     * 0xDE4D (56909) is the code written when the device or session was blocked or tampering was
     * detected.
     */
    public static boolean isTampered() {
        return UnitVApp.integrityCode == 0xDE4D;
    }

    public static boolean isDisabled() {
        return isTampered();
    }

    public static boolean isDeviceBlocked() {
        return isTampered();
    }

    /** Stream ids of the favourite live channels, kept in prefs FAVORITES_PREFS. */
    public static java.util.Set<Integer> getFavoriteIds(android.content.Context context) {
        java.util.Set<String> stored = context.getSharedPreferences("FAVORITES_PREFS", Context.MODE_PRIVATE)
                .getStringSet("favorite_ids", java.util.Collections.emptySet());
        java.util.LinkedHashSet<Integer> ids = new java.util.LinkedHashSet<>();
        for (String id : stored) {
            try {
                ids.add(Integer.parseInt(id));
            } catch (NumberFormatException e) {
                e.getMessage();
            }
        }
        return ids;
    }

    /** Adds the live channel to the favourites, or removes it when it is there. */
    public static void toggleFavorite(android.content.Context context, int streamId) {
        java.util.Set<Integer> ids = getFavoriteIds(context);
        if (!ids.remove(streamId)) {
            ids.add(streamId);
        }
        java.util.LinkedHashSet<String> stored = new java.util.LinkedHashSet<>();
        for (Integer id : ids) {
            stored.add(String.valueOf(id));
        }
        context.getSharedPreferences("FAVORITES_PREFS", Context.MODE_PRIVATE).edit().putStringSet("favorite_ids", stored).apply();
    }

    /** The streams of the list that are favourites, in list order. */
    public static java.util.List<com.lanvefen.LiveStream> filterFavorites(android.content.Context context,
                                                                         java.util.List<com.lanvefen.LiveStream> streams) {
        java.util.Set<Integer> ids = getFavoriteIds(context);
        java.util.ArrayList<com.lanvefen.LiveStream> result = new java.util.ArrayList<>();
        for (com.lanvefen.LiveStream stream : streams) {
            if (ids.contains(stream.getStreamId())) {
                result.add(stream);
            }
        }
        return result;
    }
}
