package app.support;

import com.lanvefen.PlayerActivity;

/**
 * Runs startPlayback again with the same URL and start position once the server check has
 * answered.
 */
public final class ServerCheckCallback implements DialogProducer {
    public final PlayerActivity activity;
    public final String url;
    public final long startPositionMs;
    public final int mode;

    public ServerCheckCallback(PlayerActivity activity, String url, long startPositionMs, int mode) {
        this.activity = activity;
        this.url = url;
        this.startPositionMs = startPositionMs;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        // Playback restarts on the UI thread, whatever thread the check answers on, with the same
        // URL and start position.
        this.activity.runOnUiThread(() -> this.activity.startPlayback(this.url, this.startPositionMs));
        return kotlin.Unit.INSTANCE;
    }
}
