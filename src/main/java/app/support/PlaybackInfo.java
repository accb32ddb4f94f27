package app.support;

import androidx.media3.common.PlaybackParameters;

/**
 * The playback state of a player that listeners are told about.
 */
public final class PlaybackInfo {
    /** Player state: 1 idle, 2 buffering, 3 ready, 4 ended. */
    public int state = 1;
    /**
     * Speed and pitch start at their defaults.
     */
    public PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
}
