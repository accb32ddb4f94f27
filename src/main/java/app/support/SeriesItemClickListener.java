/*
 * Handles clicks on series entries in MainActivity, with the action fixed by the int given to the
 * constructor. Modes 0 to 3 open the details of the list item at index mode plus one, so index 0
 * is never opened here. Any other mode opens the parental dialog and passes it a UiTask built from
 * the whole list.
 */
package app.support;

import androidx.media3.exoplayer.ExoPlayer;
import android.view.View;

import com.lanvefen.MainActivity;
import com.lanvefen.SeriesStream;

import java.util.List;

//SeriesItemClickListener
public final class SeriesItemClickListener implements View.OnClickListener {
    public final int readerSchemaFingerprint;
    public final MainActivity playerHandler;
    public final List playerListener;

    public SeriesItemClickListener(MainActivity mainActivity, List list, int i) {
        this.readerSchemaFingerprint = i;
        this.playerHandler = mainActivity;
        this.playerListener = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A mode whose index is past the end of the list throws IndexOutOfBoundsException. For
        // example, mode 3 needs at least five items.
        switch (this.readerSchemaFingerprint) {
            case 0: {
                MainActivity activity = this.playerHandler;
                List items = this.playerListener;
                ExoPlayer log = MainActivity.player;
                activity.openSeriesDetails((SeriesStream) items.get(1));
                return;
            }
            case 1: {
                MainActivity activity = this.playerHandler;
                List items = this.playerListener;
                ExoPlayer log = MainActivity.player;
                activity.openSeriesDetails((SeriesStream) items.get(2));
                return;
            }
            case 2: {
                MainActivity activity = this.playerHandler;
                List items = this.playerListener;
                ExoPlayer log = MainActivity.player;
                activity.openSeriesDetails((SeriesStream) items.get(3));
                return;
            }
            case 3: {
                MainActivity activity = this.playerHandler;
                List items = this.playerListener;
                ExoPlayer log = MainActivity.player;
                activity.openSeriesDetails((SeriesStream) items.get(4));
                return;
            }
            default: {
                MainActivity activity = this.playerHandler;
                List items = this.playerListener;
                ExoPlayer log = MainActivity.player;
                // The dialog receives UiTask with selector 0, the list and the activity. What
                // follows the dialog is decided there.
                activity.showParentalDialog(new UiTask(items, 0, activity));
                return;
            }
        }
    }
}
