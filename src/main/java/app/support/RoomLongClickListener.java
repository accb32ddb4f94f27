package app.support;

import android.view.View;

import com.lanvefen.OnlineRoom;

/**
 * A long press on an owned room offers to delete it.
 */
public final class RoomLongClickListener implements View.OnLongClickListener {
    public final OnlineRoomsAdapter adapter;
    public final OnlineRoom room;

    public RoomLongClickListener(OnlineRoomsAdapter adapter, OnlineRoom room) {
        this.adapter = adapter;
        this.room = room;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.adapter.detailsListener.invoke(this.room);
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
