/*
 * Handles errors from the backup MediaPlayer engine by showing a short toast and telling the
 * activity to switch to engine 1.
 */
package app.support;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.lanvefen.PlayerActivity;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final PlayerActivity activity;

    public PlayerErrorListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        int flag = PlayerActivity.DEFAULT_FLAG;
        Toast.makeText(this.activity, "Erro no reprodutor reserva. Voltando ao principal...", Toast.LENGTH_SHORT).show();
        this.activity.switchPlayerEngine(1);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        return true;
    }
}
