/*
 * Packs several unrelated callbacks into one class. The kind code picks the behaviour, and payload
 * holds the object that behaviour works on, cast to whatever type each method expects. Both are
 * fixed at construction, so a caller must pair a kind with a payload of the matching type and call
 * only the methods that fit it. A mismatch fails with ClassCastException at the cast. Only applyTo
 * and writeSamples switch on kind; the other methods read payload alone.
 */
package app.support;

import androidx.media3.common.Tracks;

import androidx.media3.common.TrackSelectionParameters;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.chunk.Chunk;
import androidx.media3.decoder.DecoderOutputBuffer;

import java.io.IOException;
import java.util.List;

public final class CallbackDispatcher implements DecoderOutputBuffer.Owner, Loadable, Adapter, TrackOutput, OutputMatcher, Releasable {
    public final int kind;
    public final Object payload;

    /**
     * Always records kind 4, so applyTo only null-checks its target for this instance.
     */
    public CallbackDispatcher(AnalyticsListener.EventTime playerHost, Object obj, long j) {
        this.kind = 4;
        this.payload = obj;
    }

    /**
     * Builds one VideoFormatItem per track in the group, pairing track i with support[i] and with
     * the TrackSelectionParameters in payload. support must be at least as long as the group, or
     * the loop throws ArrayIndexOutOfBoundsException. An empty group yields an empty list.
     */
    @Override
    public TrackSegmentList createAdapter(int type, TrackGroup trackGroupDefinition, int[] support) {
        TrackSelectionParameters trackParameters = (TrackSelectionParameters) this.payload;
        ImmutableListBuilder listBuilder = ImmutableList.builder();
        for (int i = 0; i < trackGroupDefinition.length; i++) {
            listBuilder.add(new VideoFormatItem(type, trackGroupDefinition, i, trackParameters, support[i]));
        }
        return listBuilder.build();
    }

    /**
     * Appends the given object, which must be a Chunk, to the list builder held in payload.
     */
    @Override
    public void accept(Object obj) {
        ((ImmutableListBuilder) this.payload).add((Chunk) obj);
    }

    /**
     * Delivers payload to obj as kind selects. Kinds 1 to 4 update a PlaybackMetricsReporter, and
     * kinds 7 to 11 call one PlayerListener method. Every other kind, including 0, 5 and 6, falls
     * to the default branch and passes payload as a List to onItemsChanged.
     */
    @Override
    public void applyTo(Object obj) {
        int i = this.kind;
        Object obj2 = this.payload;
        switch (i) {
            case 1:
                ((PlaybackMetricsReporter) obj).playerWrapper = (PlaybackException) obj2;
                break;
            case 2:
                LoadStats loadStats = (LoadStats) obj2;
                PlaybackMetricsReporter playbackMetricsReporter = (PlaybackMetricsReporter) obj;
                // Kind 2 adds to running totals instead of replacing them; e.g. two deliveries
                // with timeTotal 300 and 200 raise maxBitrate by 500.
                playbackMetricsReporter.maxBitrate += loadStats.timeTotal;
                playbackMetricsReporter.streamSource += loadStats.byteTotal;
                break;
            case 3:
                SourceInfo sourceInfo = (SourceInfo) obj2;
                PlaybackMetricsReporter playbackMetricsReporter2 = (PlaybackMetricsReporter) obj;
                // getClass() here only forces a NullPointerException on a null target before the
                // field write.
                playbackMetricsReporter2.getClass();
                playbackMetricsReporter2.playbackState = sourceInfo.type;
                break;
            case 4:
                ((PlaybackMetricsReporter) obj).getClass();
                break;
            case 7:
                ((PlayerListener) obj).onParametersChanged((PlaybackParameters) obj2);
                break;
            case 8:
                ((PlayerListener) obj).onError((PlaybackException) obj2);
                break;
            case 9:
                ((PlayerListener) obj).onTracksChanged((Tracks) obj2);
                break;
            case 10:
                ((PlayerListener) obj).onParametersChanged(((ItemBundle) obj2).info.playbackParameters);
                break;
            case 11:
                ((PlayerListener) obj).onMetadataChanged((Metadata) obj2);
                break;
            default:
                ((PlayerListener) obj).onItemsChanged((List) obj2);
                break;
        }
    }

    /**
     * Hands the samples to ChunkWriter.consumeSamples with a sink array taken from payload. Kind
     * 15 uses a MediaTimeline's sinks; any other kind uses a ConfigStore's sinks cast to
     * SampleSink[].
     */
    public void writeSamples(long timeUs, ParsableBuffer byteArrayReader) {
        int i = this.kind;
        Object obj = this.payload;
        switch (i) {
            case 15:
                ChunkWriter.consumeSamples(timeUs, byteArrayReader, ((MediaTimeline) obj).sinks);
                return;
            default:
                ChunkWriter.consumeSamples(timeUs, byteArrayReader, (SampleSink[]) ((ConfigStore) obj).sinks);
                return;
        }
    }

    /**
     * Returns 1 when the record's mime type equals the state's own or its SessionKey alternative
     * and supports(state, false) holds, otherwise 0. mimeType must not be null, since equals is
     * called on it.
     */
    @Override
    public int matchScore(Object obj) {
        SessionState sessionState = (SessionState) this.payload;
        SessionRecord sessionRecord = (SessionRecord) obj;
        String str = sessionRecord.mimeType;
        if (str.equals(sessionState.mimeType) || str.equals(SessionKey.alternativeMimeType(sessionState))) {
            return sessionRecord.supports(sessionState, false) ? 1 : 0;
        }
        return 0;
    }

    /**
     * Commits input content to the View in payload and returns true only when
     * CommitContentBridge.dispatchContent returns null.
     */
    public boolean commitContent(RoleHolder roleHolder, int flags, Bundle bundle) {
        View inputConnectionTarget = (View) this.payload;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and above with bit 0 of flags set, permission is requested first, and any
        // exception returns false before anything is dispatched.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentProvider) roleHolder.target).requestPermission();
            } catch (Exception e) {
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContentProvider) roleHolder.target).unwrap();
            // The caller's bundle is copied rather than edited, so adding the content info leaves
            // it unchanged; a null bundle becomes a new empty one.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentProvider contentProvider = (InputContentProvider) roleHolder.target;
        ClipData clipData = new ClipData(contentProvider.getDescription(), new ClipData.Item(contentProvider.getContentUri()));
        InputContentBuilder contentBuilder;
        // API 31 and above use CompatWrapper, while older levels fill a LegacyInputContentBuilder
        // directly. Both use source 2, so the link URI and extras are then set the same way on
        // either.
        if (sdkInt >= 31) {
            contentBuilder = new CompatWrapper(clipData, 2);
        } else {
            LegacyInputContentBuilder legacyBuilder = new LegacyInputContentBuilder();
            contentBuilder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        contentBuilder.setLinkUri(contentProvider.getLinkUri());
        contentBuilder.setExtras(bundle);
        return CommitContentBridge.dispatchContent(inputConnectionTarget, contentBuilder.build()) == null;
    }

    @Override
    public long adjustTime(long timeUs) {
        // Converts microseconds to a sample index bounded by LongArrays.clamp between 0 and
        // totalSamples - 1. For example, 1,500,000 us at 44100 Hz gives 66150, which becomes 49999
        // when totalSamples is 50000.
        SeekTable seekTable = (SeekTable) this.payload;
        return LongArrays.clamp(timeUs * seekTable.sampleRate / 1000000, 0L, seekTable.totalSamples - 1);
    }

    @Override
    public void releaseOutputBuffer(DecoderOutputBuffer decoderOutputBuffer) {
        OutputBufferPool outputBufferPool = (OutputBufferPool) this.payload;
        OutputBuffer outputBuffer = (OutputBuffer) decoderOutputBuffer;
        outputBuffer.clear();
        outputBufferPool.availableBuffers.add(outputBuffer);
    }

    public CallbackDispatcher(AnalyticsListener.EventTime playerHost, Object obj, int kind) {
        this.kind = kind;
        this.payload = obj;
    }

    public CallbackDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.payload = obj;
    }

    /**
     * Records kind 3 with sourceInfo as payload, so applyTo copies its type into the reporter's
     * playbackState.
     */
    public CallbackDispatcher(AnalyticsListener.EventTime playerHost, LoadEventInfo mediaLoadInfo, SourceInfo sourceInfo, IOException iOException, boolean z) {
        this.kind = 3;
        this.payload = sourceInfo;
    }
}
