package app.support;

import androidx.media3.common.Metadata;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

/**
 * A queued player event: kind 10 tells the listener the player's media metadata (payload is the
 * ItemBundle), kind 11 hands it decoded stream metadata (payload is the Metadata).
 */
public final class ListenerEvent implements ListenerSet.Event {
    public final Object payload;
    public final int kind;

    public ListenerEvent(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        Player.Listener playerListener = (Player.Listener) listener;
        // Every kind other than 10 is handled as kind 11, so its payload must be Metadata or the
        // cast throws.
        if (kind == 10) {
            playerListener.onMediaMetadataChanged(((ItemBundle) payload).player.mediaMetadata);
        } else {
            playerListener.onMetadata((Metadata) payload);
        }
    }
}
