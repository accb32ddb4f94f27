package app.support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The player's control bar settings part (as in media3's PlayerControlView): the settings menu
 * (speed and audio track rows) shown in a popup window, and the expanded state of the bar.
 */
public class PlayerControls extends FrameLayout {
    public Player player;
    public boolean expanded;
    public View settingsButton;
    public final SettingsAdapter settingsAdapter;
    public final PlaybackSpeedAdapter playbackSpeedAdapter;
    public final TrackSelectionAdapter audioTrackAdapter;
    public final RecyclerView settingsView;
    public final PopupWindow settingsWindow;

    public PlayerControls(Context context) {
        super(context);
        // Row labels and their shown values are parallel arrays: speed first, then audio.
        this.settingsAdapter = new SettingsAdapter(this, new String[]{"Velocidade", "\u00c1udio"}, new String[]{"1.0x", "Auto"});
        // The speed list offered. 1.0 matches the "1.0x" shown by default.
        this.playbackSpeedAdapter = new PlaybackSpeedAdapter(this, new float[]{0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f});
        this.audioTrackAdapter = new TrackSelectionAdapter(this, 0);
        this.settingsView = new RecyclerView(context);
        this.settingsView.setLayoutManager(new LinearLayoutManager(context));
        // ARGB, with a nearly opaque alpha of 0xEE.
        this.settingsView.setBackgroundColor(0xEE161B22);
        // A focusable popup takes key focus, so the list can be driven by the D-pad or keyboard.
        this.settingsWindow = new PopupWindow(this.settingsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The selected state mirrors expanded, for drawables that depend on state.
        setSelected(expanded);
        requestLayout();
    }

    /** Shows the given list in the settings popup, under the anchor. */
    public void showSettingsWindow(RecyclerView.Adapter<?> adapter, View anchor) {
        this.settingsView.setAdapter(adapter);
        // An open window is closed first, so the new list opens fresh under the new anchor.
        if (this.settingsWindow.isShowing()) {
            this.settingsWindow.dismiss();
        }
        // Without an anchor, the popup drops down under the controls themselves.
        this.settingsWindow.showAsDropDown(anchor != null ? anchor : this);
    }
}
