package app.support;

import androidx.media3.common.Format;

/** Told the format of the track being played. */
public interface Listener {
    /**
     * Called each time the format of the track being played is reported.
     */
    void onFormat(Format format);
}
