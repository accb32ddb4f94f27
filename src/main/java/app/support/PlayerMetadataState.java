package app.support;

import android.os.Looper;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;

/**
 * A player's metadata: the current item's own metadata, the metadata gathered from the stream,
 * and their combination that listeners see; plus the listeners to tell of changes.
 */
public final class PlayerMetadataState {
    public final ListenerSet listeners;
    public MediaMetadata itemMetadata = MediaMetadata.EMPTY;
    public MediaMetadata combinedMetadata = MediaMetadata.EMPTY;
    public MediaMetadata mediaMetadata = MediaMetadata.EMPTY;

    public PlayerMetadataState(Looper looper) {
        // The iteration-finished callback is empty, so nothing extra runs after each flushed batch
        // of events.
        this.listeners = new ListenerSet(looper, Clock.DEFAULT, (listener, flags) -> { });
    }

    /** The item's metadata with the fields gathered from the stream laid over it. */
    public MediaMetadata buildMediaMetadata() {
        // Fields set in combinedMetadata override the item's own, and unset ones keep the item's
        // values.
        return itemMetadata.buildUpon().populate(combinedMetadata).build();
    }
}
