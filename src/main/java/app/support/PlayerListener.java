package app.support;

import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.text.Cue;
import androidx.media3.exoplayer.source.TrackGroupArray;

import java.util.List;

/**
 * A player listener; the short event names used by the app's event dispatchers forward to the
 * matching {@link Player.Listener} callbacks. Like those, every callback is optional.
 */
public interface PlayerListener extends Player.Listener {

    /**
     * Routes the short event name to the standard Player.Listener callback, so implementers may
     * override either one.
     */
    default void onParametersChanged(PlaybackParameters parameters) {
        onPlaybackParametersChanged(parameters);
    }

    default void onError(PlaybackException error) {
        onPlayerError(error);
    }

    /** The track groups of the current period changed. */
    default void onTracksChanged(TrackGroupArray trackGroups) {
    }

    default void onMetadataChanged(Metadata metadata) {
        onMetadata(metadata);
    }

    /**
     * The cast checks nothing, so callers must pass only Cue elements.
     */
    @SuppressWarnings("unchecked")
    default void onItemsChanged(List items) {
        onCues((List<Cue>) items);
    }

    /**
     * playbackState is one of the Player.STATE_ constants.
     */
    default void onUpdate(int playbackState) {
        onPlaybackStateChanged(playbackState);
    }

    /**
     * Mind the argument order: reason comes first here but last in onPositionDiscontinuity.
     */
    default void onEvent(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
        onPositionDiscontinuity(oldPosition, newPosition, reason);
    }
}
