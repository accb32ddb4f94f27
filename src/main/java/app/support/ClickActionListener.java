package app.support;

import android.view.View;

import com.lanvefen.OnlineRoomsActivity;

/**
 * Buttons of the online rooms screen: action 0 loads the retro games to pick one for a new room,
 * 1 reloads the room list.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final OnlineRoomsActivity activity;
    public final int action;

    public ClickActionListener(OnlineRoomsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        OnlineRoomsActivity activity = this.activity;
        if (this.action == 0) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.apiService.getRetroGames("get_retro_games", activity.userMac, "tv").enqueue(new OnlineRoomsCallback(activity, 3));
        } else {
            activity.refreshRooms();
        }
    }
}
