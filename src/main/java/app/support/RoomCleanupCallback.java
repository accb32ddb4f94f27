package app.support;

import android.util.Log;

import com.lanvefen.OnlineRoomsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of leaving or deleting the room of a finished game; the room list is reloaded so it no
 * longer shows the seat or the room.
 */
public final class RoomCleanupCallback implements Callback {
    public final OnlineRoomsActivity activity;

    public RoomCleanupCallback(OnlineRoomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Any HTTP response, success or error, reloads the list, unless the activity is already
        // closing.
        if (!this.activity.isFinishing()) {
            this.activity.refreshRooms();
        }
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        // A failure is only logged, and the room list is not reloaded.
        Log.w("OnlineRooms", "Falha ao sair da sala: " + error.getMessage());
    }
}
