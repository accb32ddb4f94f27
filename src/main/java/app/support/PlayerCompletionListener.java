/*
 * MediaPlayer completion listener that moves the PlayerActivity on to the next episode. Both
 * branches read PlayerActivity.DEFAULT_FLAG and then call playNextEpisode.
 */
package app.support;

import android.media.MediaPlayer;

import com.lanvefen.PlayerActivity;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    public final PlayerActivity activity;

    public PlayerCompletionListener(PlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // The mode value does not change the outcome; every mode reaches playNextEpisode.
        switch (this.mode) {
            case 0:
                {
                    int i = PlayerActivity.DEFAULT_FLAG;
                    this.activity.playNextEpisode();
                    return;
                }
            default:
                {
                    int i = PlayerActivity.DEFAULT_FLAG;
                    this.activity.playNextEpisode();
                    return;
                }
        }
    }
}
