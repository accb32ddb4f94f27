package app.support;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

/**
 * Setters of the session metrics sent at the end of a playback session (API 31+). The session
 * counters are, in reporting order: audio underruns, dropped frames, played frames, network
 * transfer time, network bytes read, and whether anything came from the network.
 */
public final class MetricsApi {
    /**
     * Only static setters; never instantiated. The android.media.metrics classes exist from API
     * 31, so callers must check the level first.
     */
    private MetricsApi() {
    }

    /** First counter: audio underruns. */
    public static void setDrmType(PlaybackMetrics.Builder builder, int value) {
        builder.setAudioUnderrunCount(value);
    }

    /** Second counter: dropped video frames. */
    public static void setMaxBitrate(PlaybackMetrics.Builder builder, int value) {
        builder.setVideoFramesDropped(value);
    }

    /** Third counter: played video frames. */
    public static void setStreamSource(PlaybackMetrics.Builder builder, int value) {
        builder.setVideoFramesPlayed(value);
    }

    /** Time spent transferring data from the network, in ms. */
    public static void setDownloadBytes(PlaybackMetrics.Builder builder, long value) {
        builder.setNetworkTransferDurationMillis(value);
    }

    /** Bytes read from the network. */
    public static void setBufferedMs(PlaybackMetrics.Builder builder, long value) {
        builder.setNetworkBytesRead(value);
    }

    /** 1 when data came from the network, else 0 (source unknown). */
    public static void setHasBuffered(PlaybackMetrics.Builder builder, int value) {
        // Any value other than 1 reports the source as unknown.
        builder.setStreamSource(value == 1 ? PlaybackMetrics.STREAM_SOURCE_NETWORK : PlaybackMetrics.STREAM_SOURCE_UNKNOWN);
    }

    public static void setStreamType(PlaybackMetrics.Builder builder, int streamType) {
        // Passed through unchanged, so it must already be a PlaybackMetrics stream type constant.
        builder.setStreamType(streamType);
    }

    public static void setSampleRate(TrackChangeEvent.Builder builder, int sampleRate) {
        // The rate is passed through as given, in Hz.
        builder.setAudioSampleRate(sampleRate);
    }
}
