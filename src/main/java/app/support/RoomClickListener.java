package app.support;

import android.view.View;

import com.lanvefen.OnlineRoom;

/**
 * Enters a room from its row: 0 and 1 are the owner's action area and row, 2 and 3 another
 * player's; all go through the adapter's join listener.
 */
public final class RoomClickListener implements View.OnClickListener {
    public final OnlineRoomsAdapter adapter;
    public final OnlineRoom room;
    public final int source;

    public RoomClickListener(OnlineRoomsAdapter adapter, OnlineRoom room, int source) {
        this.adapter = adapter;
        this.room = room;
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        // The join listener gets the room captured at bind time, not the row's current position.
        this.adapter.joinListener.invoke(this.room);
    }
}
