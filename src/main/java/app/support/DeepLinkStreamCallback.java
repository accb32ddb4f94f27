package app.support;

import android.content.Context;

import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;
import com.lanvefen.TvPlayerActivity;

import java.util.List;

import kotlin.Unit;

/**
 * Takes the live streams when the TV player opens: keeps them in allStreams, loads the channel
 * list, and starts a channel. The channel is the one asked for by STREAM_ID, else the one already
 * playing, else LAST_PLAYED_CHANNEL_ID. A stream the shared player is already playing is only
 * resumed, not reloaded.
 */
public final class DeepLinkStreamCallback implements ChannelListener {
    public final int streamId;
    public final TvPlayerActivity activity;

    public DeepLinkStreamCallback(int streamId, TvPlayerActivity activity) {
        this.streamId = streamId;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        List<LiveStream> streams = (List<LiveStream>) obj;
        TvPlayerActivity activity = this.activity;
        // All list and player work runs on the UI thread. A screen destroyed in the meantime is
        // left alone.
        activity.runOnUiThread(() -> {
            if (activity.isDestroyed()) {
                return;
            }
            activity.allStreams.clear();
            // A null list leaves allStreams empty.
            if (streams != null) {
                activity.allStreams.addAll(streams);
            }
            activity.loadStreams(activity.selectedCategoryId, "");

            LiveStream current = MainActivity.currentLiveStream;
            // A negative id means no channel was asked for.
            int wanted = streamId;
            if (wanted < 0 && current != null) {
                wanted = current.getStreamId();
            }
            if (wanted < 0) {
                // Defaults to -1 when no channel was stored.
                wanted = activity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE)
                        .getInt("LAST_PLAYED_CHANNEL_ID", -1);
            }
            LiveStream target = null;
            for (LiveStream s : activity.allStreams) {
                if (s.getStreamId() == wanted) {
                    target = s;
                    break;
                }
            }
            // An id that is not in the list starts nothing.
            if (target == null) {
                return;
            }
            // Same stream and the player still has a media item: passing false resumes instead of
            // reloading.
            boolean alreadyPlaying = current != null && current.getStreamId() == target.getStreamId()
                    && activity.player != null && activity.player.getCurrentMediaItem() != null;
            activity.playStream(target, !alreadyPlaying, false, false);
        });
        return Unit.INSTANCE;
    }
}
