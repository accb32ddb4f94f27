package app.support;

import androidx.media3.exoplayer.LoadingInfo;

/**
 * Something that loads media ahead of playback, one chunk after another.
 */
public interface LoadingSource {
    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean isLoading();

    void reevaluateBuffer(long positionUs);

    /**
     * Returns true when loading made progress.
     */
    boolean continueLoading(LoadingInfo loadingInfo);
}
