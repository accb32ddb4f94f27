/*
 * Closes an AlertDialog when a view is clicked. One class serves many buttons, which are told
 * apart by the actionId given at construction. Each branch of onClick, including the default, ends
 * by dismissing the held dialog and returning, whatever the id.
 */
package app.support;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.ExoPlayer;
import android.view.View;

import com.lanvefen.LoginActivity;
import com.lanvefen.MainActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SettingsActivity;
import com.lanvefen.TvPlayerActivity;

public final class CloseRenewListener implements View.OnClickListener {
    /**
     * Selects a branch in onClick. Ids 0 to 18 have their own case and any other value, negative
     * ones included, falls to the default branch.
     */
    public final int actionId;
    /**
     * The dialog this listener closes. It is set once at construction, so every click on this
     * listener targets the same dialog instance.
     */
    public final AlertDialog dialog;

    /**
     * The dialog comes first and the action id second, which is the reverse of the order the
     * fields are declared in.
     */
    public CloseRenewListener(AlertDialog appDialog, int i) {
        this.actionId = i;
        this.dialog = appDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Whatever the id, the path ends in the same dismiss call. Cases 13, 15 and 16 do nothing
        // else; the other cases first read a static field into a local.
        switch (this.actionId) {
            case 0:
                int i = LoginActivity.INITIAL_STATE;
                this.dialog.dismiss();
                return;
            case 1:
                ExoPlayer player = MainActivity.player;
                this.dialog.dismiss();
                return;
            case 2:
                ExoPlayer player2 = MainActivity.player;
                this.dialog.dismiss();
                return;
            case 3:
                ExoPlayer player3 = MainActivity.player;
                this.dialog.dismiss();
                return;
            case 4:
                ExoPlayer player4 = MainActivity.player;
                this.dialog.dismiss();
                return;
            case 5:
                ExoPlayer player5 = MainActivity.player;
                this.dialog.dismiss();
                return;
            case 6:
                ExoPlayer player6 = MainActivity.player;
                this.dialog.dismiss();
                return;
            case 7:
                ExoPlayer player7 = MainActivity.player;
                this.dialog.dismiss();
                return;
            case 8:
                ExoPlayer player8 = MainActivity.player;
                this.dialog.dismiss();
                return;
            case 9:
                ExoPlayer player9 = MainActivity.player;
                this.dialog.dismiss();
                return;
            case 10:
                ExoPlayer player10 = MainActivity.player;
                this.dialog.dismiss();
                return;
            case 11:
                ExoPlayer player11 = MainActivity.player;
                this.dialog.dismiss();
                return;
            case 12:
                ExoPlayer player12 = MovieDetailsActivity.sharedPlayer;
                this.dialog.dismiss();
                return;
            case 13:
                this.dialog.dismiss();
                return;
            case 14:
                ExoPlayer player13 = SeriesDetailsActivity.sharedPlayer;
                this.dialog.dismiss();
                return;
            case 15:
                this.dialog.dismiss();
                return;
            case 16:
                this.dialog.dismiss();
                return;
            case 17:
                int i4 = TvPlayerActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            case 18:
                int i5 = TvPlayerActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            // Ids above 18 or below 0 land here, so an unexpected id still closes the dialog.
            default:
                int i6 = TvPlayerActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
        }
    }
}
