/*
 * Runs a one-argument callback whose meaning depends on kind, and reads the five stored objects as
 * different types for each kind. With kind 0 they are a LoginActivity, its SharedPreferences and
 * three strings, and the received MacResponse goes to a LoginResultSaver posted on that activity's
 * UI thread. With any other kind they are four optional TextViews and a MainActivity, and the
 * received View decides which of those TextViews stays selected. Both paths return kotlin.Unit.
 */
package app.support;

import androidx.media3.exoplayer.ExoPlayer;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gw.razor.R;
import com.lanvefen.LoginActivity;
import com.lanvefen.MacResponse;
import com.lanvefen.MainActivity;

public final class ActionHandler implements ChannelListener {
    /**
     * Chooses how invoke() casts target, prefs and value1..value3, so the stored objects must
     * match the kind or the casts throw ClassCastException.
     */
    public final int kind;
    public final KeyEvent.Callback target;
    public final Object prefs;
    public final Object value1;
    public final Object value2;
    public final Object value3;

    public ActionHandler(KeyEvent.Callback target, Object prefs, Object value1, Object value2, Object value3, int kind) {
        this.kind = kind;
        this.target = target;
        this.prefs = prefs;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.target;
                SharedPreferences prefs = (SharedPreferences) this.prefs;
                String dns = (String) this.value1;
                String portal = (String) this.value2;
                String mac = (String) this.value3;
                MacResponse macResp = (MacResponse) obj;
                int i = LoginActivity.INITIAL_STATE;
                // Posting to the UI thread lets the saver touch views, whatever thread invoke() is
                // called on.
                loginActivity.runOnUiThread(new LoginResultSaver(macResp, loginActivity, prefs, dns, portal, mac));
                return kotlin.Unit.INSTANCE;
            default:
                TextView thisLeagueId = (TextView) this.target;
                TextView thisAllChannelsId = (TextView) this.prefs;
                TextView thisAllMoviesId = (TextView) this.value1;
                TextView thisPopularSeriesId = (TextView) this.value2;
                MainActivity activity = (MainActivity) this.value3;
                View view = (View) obj;
                ExoPlayer analytics = MainActivity.player;
                // Each TextView that is present is selected only if it equals the received view,
                // so passing value1's view leaves just that one selected and clears the other
                // three; a null slot is skipped.
                if (thisLeagueId != null) {
                    thisLeagueId.setSelected(view.equals(thisLeagueId));
                }
                if (thisAllChannelsId != null) {
                    thisAllChannelsId.setSelected(view.equals(thisAllChannelsId));
                }
                if (thisAllMoviesId != null) {
                    thisAllMoviesId.setSelected(view.equals(thisAllMoviesId));
                }
                if (thisPopularSeriesId != null) {
                    thisPopularSeriesId.setSelected(view.equals(thisPopularSeriesId));
                }
                // Every child of the league container is then deselected, so no league entry stays
                // highlighted next to the chosen TextView; a missing container is skipped.
                LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.container_football_leagues);
                if (linearLayout != null) {
                    int count = linearLayout.getChildCount();
                    for (int index = 0; index < count; index++) {
                        linearLayout.getChildAt(index).setSelected(false);
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
