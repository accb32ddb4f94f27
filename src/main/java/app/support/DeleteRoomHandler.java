package app.support;

import android.view.View;
import android.content.DialogInterface;

import com.lanvefen.OnlineRoom;
import com.lanvefen.OnlineRoomsActivity;

/**
 * "Sim" of the delete-room confirmation: asks the panel to delete the room.
 */
public final class DeleteRoomHandler implements DialogInterface.OnClickListener {
    public final OnlineRoomsActivity activity;
    public final OnlineRoom room;

    public DeleteRoomHandler(OnlineRoomsActivity activity, OnlineRoom room) {
        this.activity = activity;
        this.room = room;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OnlineRoomsActivity activity = this.activity;
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.apiService.deleteRoom("g_delete_room", this.room.getRoomId(), activity.userMac).enqueue(new OnlineRoomsCallback(activity, 0));
    }
}
