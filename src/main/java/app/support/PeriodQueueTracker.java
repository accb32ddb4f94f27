package app.support;

import androidx.media3.common.C;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Follows the media period queue of a player: the period playing, the one being read, the one the
 * player reports as current, and the timeline each of them belongs to.
 */
public final class PeriodQueueTracker {
    public Object queue = ImmutableList.copyOf(java.util.Collections.emptyList());
    public Object playingPeriod;
    public Object readingPeriod;
    public Object currentPeriod;
    public final TimelinePeriod period = new TimelinePeriod();
    public final Map<MediaPeriodId, Timeline> timelines = new HashMap<>();

    private static boolean matches(MediaPeriodId id, Object periodUid, boolean playingAd, int adGroupIndex, int adIndexInGroup, int nextAdGroupIndex) {
        if (!id.periodUid.equals(periodUid)) {
            return false;
        }
        // An ad period must match group and index; a content period must have no ad group and the
        // same next ad group.
        return (playingAd && id.adGroupIndex == adGroupIndex && id.adIndexInAdGroup == adIndexInGroup)
                || (!playingAd && id.adGroupIndex == -1 && id.nextAdGroupIndex == nextAdGroupIndex);
    }

    /** The queued period the player is in now; the playing period when the queue is empty. */
    public static MediaPeriodId findCurrentPeriod(ExoPlayer player, List queue, MediaPeriodId playingPeriod, TimelinePeriod period) {
        Timeline timeline = player.getCurrentTimeline();
        int periodIndex = player.getCurrentPeriodIndex();
        // An empty timeline has no period uid, so null is used and no queued id can match.
        Object periodUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(periodIndex);
        boolean playingAd = player.isPlayingAd();
        int nextAdGroupIndex = C.INDEX_UNSET;
        if (!playingAd && !timeline.isEmpty()) {
            Timeline.Period p = timeline.getPeriod(periodIndex, new Timeline.Period());
            period.uid = p.uid;
            period.windowIndex = p.windowIndex;
            period.offset = p.getPositionInWindowUs();
            // The position in the period is the player position minus the period's offset in the
            // window, in microseconds: 5000 ms at offset 1000000 us gives 4000000 us.
            nextAdGroupIndex = p.getAdGroupIndexAfterPositionUs(Util.msToUs(player.getCurrentPosition()) - p.getPositionInWindowUs());
        }
        int adGroup = player.getCurrentAdGroupIndex();
        int adIndex = player.getCurrentAdIndexInAdGroup();
        for (Object item : queue) {
            MediaPeriodId id = (MediaPeriodId) item;
            if (matches(id, periodUid, playingAd, adGroup, adIndex, nextAdGroupIndex)) {
                return id;
            }
        }
        // A non-empty queue with no match gives null, even when the playing period would match.
        if (queue.isEmpty() && playingPeriod != null && matches(playingPeriod, periodUid, playingAd, adGroup, adIndex, nextAdGroupIndex)) {
            return playingPeriod;
        }
        return null;
    }

    private void put(Object id, Timeline timeline) {
        // Nulls, other types and periods missing from this timeline are not recorded.
        if (id instanceof MediaPeriodId && timeline.getIndexOfPeriod(((MediaPeriodId) id).periodUid) != C.INDEX_UNSET) {
            timelines.put((MediaPeriodId) id, timeline);
        }
    }

    /** Records the timeline of every tracked period that belongs to it. */
    public void updateTimelines(Timeline timeline) {
        // Cleared first so periods that left the timeline drop out of the map.
        timelines.clear();
        put(playingPeriod, timeline);
        put(readingPeriod, timeline);
        put(currentPeriod, timeline);
        for (Object id : (List) queue) {
            put(id, timeline);
        }
    }
}
