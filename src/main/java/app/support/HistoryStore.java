package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanvefen.HistoryItem;
import com.lanvefen.HistoryManagerGetListTypeClosure;

import java.util.ArrayList;
import java.util.List;

/**
 * Watch history and favourites, each a JSON List<HistoryItem> in prefs APP_HISTORY_PREFS
 * ("history_list", "favorites_list"). Two entries are the same item when id and type match.
 */
public final class HistoryStore {
    public static final String PREFS = "APP_HISTORY_PREFS";
    public static final String HISTORY_KEY = "history_list";
    public static final String FAVORITES_KEY = "favorites_list";

    private HistoryStore() {
    }

    public static ArrayList<HistoryItem> read(Context context, String key) {
        // Mode 0 is MODE_PRIVATE. A missing key gives an empty list, and so does stored JSON
        // "null".
        String json = context.getSharedPreferences(PREFS, 0).getString(key, null);
        ArrayList<HistoryItem> list = new ArrayList<>();
        if (json != null) {
            // Malformed JSON makes Gson throw, and nothing here catches it.
            List<HistoryItem> stored = new Gson().fromJson(json, new HistoryManagerGetListTypeClosure().getType());
            if (stored != null) {
                list.addAll(stored);
            }
        }
        return list;
    }

    public static void write(Context context, String key, List<HistoryItem> list) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, 0).edit();
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        editor.putString(key, new Gson().toJson(list)).apply();
    }

    /** Puts the item first in the history, dropping an older entry of the same item. */
    public static void add(Context context, HistoryItem item) {
        ArrayList<HistoryItem> list = read(context, HISTORY_KEY);
        // The same id with another type counts as a different item.
        list.removeIf(old -> old.getId() == item.getId() && old.getType() == item.getType());
        // Inserting at index 0 keeps the list newest first. Its length has no limit.
        list.add(0, item);
        write(context, HISTORY_KEY, list);
    }

    /** Adds the item to the favourites, or removes it when it is already there. */
    public static void toggleFavorite(Context context, HistoryItem item) {
        ArrayList<HistoryItem> list = read(context, FAVORITES_KEY);
        // removeIf reports whether a match existed, so a single read decides between adding and
        // removing.
        boolean removed = list.removeIf(old -> old.getId() == item.getId() && old.getType() == item.getType());
        if (!removed) {
            list.add(0, item);
        }
        write(context, FAVORITES_KEY, list);
    }

    /** The watch history, newest first. */
    public static ArrayList<HistoryItem> getHistory(Context context) {
        return read(context, HISTORY_KEY);
    }

    /** True when an item with this id and type is among the favourites. */
    public static boolean isFavorite(Context context, int id, HistoryType type) {
        // Reads and parses the whole list on every call.
        for (HistoryItem old : read(context, FAVORITES_KEY)) {
            if (old.getId() == id && old.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /** Drops the item from the favourites. */
    public static void removeFavorite(Context context, HistoryItem item) {
        ArrayList<HistoryItem> list = read(context, FAVORITES_KEY);
        list.removeIf(old -> old.getId() == item.getId() && old.getType() == item.getType());
        write(context, FAVORITES_KEY, list);
    }
}
