package com.lanvefen;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import app.support.AppState;
import app.support.TextMatcher;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public final class AdultGuard {

    private AdultGuard() {
    }

    /**
     * True only when the stream's category is found in AppState.liveCategories and that category's
     * name counts as adult; any null along the way gives false.
     */
    public static boolean isAdultStream(LiveStream stream) {
        if (stream == null) return false;

        String catId = stream.getCategoryId();
        if (catId == null) return false;

        List categories = AppState.liveCategories;
        if (categories == null) return false;

        // The first category with a matching id decides the result, so later duplicates of the
        // same id are never consulted.
        for (Category category : (List<Category>) categories) {
            if (category == null) continue;
            if (Intrinsics.areEqual(category.getCategoryId(), catId)) {
                return TextMatcher.isAdultName(category.getCategoryName());
            }
        }
        return false;
    }

    /**
     * One-time step per install: it drops the saved last channel once, then sets a marker so later
     * calls return immediately.
     */
    public static void migrateLegacyLastChannel(Context context) {
        if (context == null) return;

        SharedPreferences prefs = context.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        if (prefs.getBoolean("ADULT_GUARD_MIGRATION_V3", false)) return;

        // Removing the key and setting the marker in one edit means the removal is never repeated
        // after the marker is written.
        prefs.edit()
                .remove("LAST_PLAYED_CHANNEL_ID")
                .putBoolean("ADULT_GUARD_MIGRATION_V3", true)
                .apply();
    }
}
