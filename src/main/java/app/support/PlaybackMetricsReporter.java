/*
 * Collects playback statistics for one android.media.metrics PlaybackSession and reports them to
 * the platform. A PlaybackSessionTracker created here gets this object as its listener.
 * updateTimelineMetrics and reportTrackChange mark metrics pending, and flushMetrics reports the
 * built PlaybackMetrics and resets the per-session fields. Buffered time and downloaded bytes are
 * kept per session id, and onSessionFinished flushes the current session and drops its entries.
 * Track changes go to the session at once rather than being accumulated.
 */
package app.support;

import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;
import android.os.SystemClock;
import android.util.Pair;

import java.util.HashMap;

public final class PlaybackMetricsReporter {
    public final Context appContext;
    public PlaybackMetrics.Builder metricsBuilder;
    public final PlaybackSession session;
    public PlaybackException playerWrapper;
    /**
     * Taken from SystemClock.elapsedRealtime at construction. reportTrackChange subtracts it, so
     * the times passed there must come from the same clock.
     */
    public final long startTimeMs = SystemClock.elapsedRealtime();
    public final PlaybackSessionTracker sessionManager;
    public boolean metricsPending;
    public String sessionId;
    public int playbackState;
    public PendingTrackUpdate pendingVideoUpdate;
    public PendingTrackUpdate pendingAudioUpdate;
    public PendingTrackUpdate pendingTextUpdate;
    public Format videoFormat;
    public Format audioFormat;
    public Format textFormat;
    public boolean errorSeen;
    public int errorKind;
    public boolean seeking;
    public int maxBitrate;
    public int streamSource;
    public int drmType;
    public final Timeline.Window window;
    public final Timeline.Period period;
    /**
     * Keyed by session id with Long values. flushMetrics reads the current session's entry, and
     * onSessionFinished removes the finished one.
     */
    public final HashMap bufferedMs;
    public final HashMap downloadBytes;
    public int networkType;
    public int previousState;

    public PlaybackMetricsReporter(Context context, PlaybackSession session) {
        this.appContext = context.getApplicationContext();
        this.session = session;
        this.window = new Timeline.Window();
        this.period = new Timeline.Period();
        this.bufferedMs = new HashMap<>();
        this.downloadBytes = new HashMap<>();
        this.networkType = 0;
        this.previousState = 0;
        PlaybackSessionTracker tracker = new PlaybackSessionTracker();
        this.sessionManager = tracker;
        tracker.listener = this;
    }

    /**
     * True only when the update belongs to the session the tracker currently holds as active, with
     * the id read under the tracker's lock; a null update gives false.
     */
    public final boolean isActiveSession(PendingTrackUpdate update) {
        if (update != null) {
            String updateSessionId = (String) update.sessionId;
            PlaybackSessionTracker tracker = this.sessionManager;
            String activeSessionId;
            synchronized (tracker) {
                activeSessionId = tracker.activeSessionId;
            }
            if (updateSessionId.equals(activeSessionId)) {
                return true;
            }
        }
        return false;
    }

    public final void flushMetrics() {
        PlaybackMetrics.Builder builder = this.metricsBuilder;
        // Nothing is reported without a builder or pending data. The reset below runs in every
        // case, so a builder that was never marked pending is dropped.
        if (builder != null && this.metricsPending) {
            MetricsApi.setDrmType(builder, this.drmType);
            MetricsApi.setMaxBitrate(this.metricsBuilder, this.maxBitrate);
            MetricsApi.setStreamSource(this.metricsBuilder, this.streamSource);
            Long l2 = (Long) this.downloadBytes.get(this.sessionId);
            // A session with no entry in either map is reported as 0 bytes and 0 ms.
            MetricsApi.setDownloadBytes(this.metricsBuilder, l2 != null ? l2.longValue() : 0L);
            Long l3 = (Long) this.bufferedMs.get(this.sessionId);
            MetricsApi.setBufferedMs(this.metricsBuilder, l3 != null ? l3.longValue() : 0L);
            // The flag is 1 only for a positive buffered time: 250 ms gives 1, while 0 or a
            // missing entry gives 0.
            MetricsApi.setHasBuffered(this.metricsBuilder, (l3 == null || l3.longValue() <= 0) ? 0 : 1);
            this.session.reportPlaybackMetrics(this.metricsBuilder.build());
        }
        this.metricsBuilder = null;
        this.sessionId = null;
        this.drmType = 0;
        this.maxBitrate = 0;
        this.streamSource = 0;
        this.videoFormat = null;
        this.audioFormat = null;
        this.textFormat = null;
        this.metricsPending = false;
    }

    public final void updateTimelineMetrics(Timeline timeline, MediaSource.MediaPeriodId periodRef) {
        PlaybackMetrics.Builder builder = this.metricsBuilder;
        if (periodRef == null) {
            return;
        }
        int periodIndex = timeline.getIndexOfPeriod(periodRef.periodUid);
        if (periodIndex == -1) {
            return;
        }
        Timeline.Period timelinePeriod = this.period;
        timeline.getPeriod(periodIndex, timelinePeriod, false);
        Timeline.Window timelineWindow = this.window;
        timeline.getWindow(timelinePeriod.windowIndex, timelineWindow);
        MediaItem.LocalConfiguration source = timelineWindow.mediaItem.localConfiguration;
        int i = 0;
        if (source != null) {
            // Inferred content types map 0 to 3, 1 to 5, 2 to 4 and any other value to 1; a window
            // without a local configuration keeps 0.
            int contentType = PlatformUtils.inferContentType(source.uri, source.mimeType);
            if (contentType == 0) {
                i = 3;
            } else if (contentType == 1) {
                i = 5;
            } else if (contentType != 2) {
                i = 1;
            } else {
                i = 4;
            }
        }
        MetricsApi.setStreamType(builder, i);
        long j = timelineWindow.durationUs;
        // Duration is set only when it is not media3's unset sentinel and the window is final,
        // static and not live. A live stream therefore reports no duration.
        if (j != -9223372036854775807L && !timelineWindow.isPlaceholder && !timelineWindow.isDynamic && !timelineWindow.isLive()) {
            TrackEventApi.setDurationMillis(builder, PlatformUtils.usToMs(timelineWindow.durationUs));
        }
        // Playback type is 2 for a live window and 1 otherwise.
        TrackEventApi.setPlaybackType(builder, true != timelineWindow.isLive() ? 1 : 2);
        this.metricsPending = true;
    }

    public final void onSessionFinished(PlaybackEventInfo eventInfo, String str) {
        MediaSource.MediaPeriodId periodRef = eventInfo.mediaPeriod;
        // Only a non-ad finish of the current session triggers a report; ad periods and other
        // sessions just lose their map entries.
        if ((periodRef == null || !periodRef.isAd()) && str.equals(this.sessionId)) {
            flushMetrics();
        }
        this.downloadBytes.remove(str);
        this.bufferedMs.remove(str);
    }

    /**
     * i is the track type handed to the builder, and j a time on the same clock as startTimeMs.
     * The reason code i2 is remapped below: 1 becomes 2, 2 becomes 3, 3 becomes 4 and anything
     * else 1.
     */
    public final void reportTrackChange(int i, long j, Format format, int i2) {
        TrackChangeEvent.Builder builder = TrackEventApi.newTrackChangeBuilder(i);
        builder.setTimeSinceCreatedMillis(j - this.startTimeMs);
        if (format != null) {
            TrackChangeApi.setTrackOn(builder);
            int i3;
            if (i2 != 1) {
                i3 = 3;
                if (i2 != 2) {
                    i3 = i2 != 3 ? 1 : 4;
                }
            } else {
                i3 = 2;
            }
            TrackChangeApi.setReason(builder, i3);
            String str = format.containerMimeType;
            if (str != null) {
                TrackChangeApi.setContainerMimeType(builder, str);
            }
            String str2 = format.sampleMimeType;
            if (str2 != null) {
                TrackChangeApi.setSampleMimeType(builder, str2);
            }
            String str3 = format.codecs;
            if (str3 != null) {
                TrackChangeApi.setCodecName(builder, str3);
            }
            int i4 = format.bitrate;
            // Format uses -1 for an unknown numeric value, so each such field is left unset rather
            // than reported as -1.
            if (i4 != -1) {
                TrackChangeApi.setBitrate(builder, i4);
            }
            int i5 = format.width;
            if (i5 != -1) {
                TrackChangeApi.setWidth(builder, i5);
            }
            int i6 = format.height;
            if (i6 != -1) {
                TrackChangeApi.setHeight(builder, i6);
            }
            int i7 = format.channelCount;
            if (i7 != -1) {
                TrackChangeApi.setChannelCount(builder, i7);
            }
            int i8 = format.sampleRate;
            if (i8 != -1) {
                MetricsApi.setSampleRate(builder, i8);
            }
            String str4 = format.language;
            if (str4 != null) {
                int sdkVersion = PlatformUtils.sdkVersion;
                // Language tags look like "lang-REGION"; the region part is optional.
                String[] parts = str4.split("-", -1);
                // For example, pt-BR gives language pt and region BR, and en gives no region.
                // zh-Hant-TW gives region Hant, since parts after the second are ignored.
                Pair languageAndRegion = Pair.create(parts[0], parts.length >= 2 ? parts[1] : null);
                TrackEventApi.setLanguage(builder, (String) languageAndRegion.first);
                Object obj = languageAndRegion.second;
                if (obj != null) {
                    TrackEventApi.setLanguageRegion(builder, (String) obj);
                }
            }
            float f = format.frameRate;
            if (f != -1.0f) {
                TrackEventApi.setFrameRate(builder, f);
            }
        } else {
            // A null format reports the track as switched off, with no reason or format fields.
            TrackEventApi.setTrackOff(builder);
        }
        // Marks metrics pending although the event itself is already sent, so the next
        // flushMetrics reports the builder.
        this.metricsPending = true;
        this.session.reportTrackChangeEvent(builder.build());
    }
}
