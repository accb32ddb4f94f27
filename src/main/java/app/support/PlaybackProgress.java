package app.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved playback positions in prefs "playback_progress_v1": "vod_<id>" and
 * "series_<seriesId>_<episodeId>" hold a position in ms, "series_last_ep_<seriesId>" the last
 * episode watched.
 */
public final class PlaybackProgress {
    public static final String PREFS = "playback_progress_v1";
    /** A position this close to the end counts as watched to the end, and is cleared. */
    public static final long END_MARGIN_MS = 10_000L;

    private PlaybackProgress() {
    }

    public static String episodeKey(int seriesId, String episodeId) {
        // The id is trimmed, so "12" and " 12 " share one key, e.g. "series_7_12".
        return "series_" + seriesId + "_" + episodeId.trim();
    }

    public static void saveLastEpisode(Context context, int seriesId, String episodeId) {
        // apply writes in the background.
        context.getSharedPreferences(PREFS, 0).edit()
                .putString("series_last_ep_" + seriesId, episodeId.trim()).apply();
    }

    public static long loadPosition(Context context, String key) {
        // 0 when nothing is stored, so playback starts at the beginning.
        return context.getSharedPreferences(PREFS, 0).getLong(key, 0L);
    }

    /**
     * Stores the position; when the duration is known and the position is within the last
     * END_MARGIN_MS, the entry is removed so the next start begins at zero.
     */
    public static void savePosition(Context context, String key, long positionMs, long durationMs) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, 0).edit();
        // With a duration of 3_600_000, any position from 3_590_000 clears the entry. A duration
        // of 0 or less always stores the position.
        if (durationMs > 0L && positionMs >= durationMs - END_MARGIN_MS) {
            editor.remove(key);
        } else {
            editor.putLong(key, positionMs);
        }
        editor.apply();
    }
}
