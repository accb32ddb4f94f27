/*
 * Reads the create-room dialog's fields when it is confirmed and sends one room creation request
 * through the activity's API service. Blank inputs get defaults and spinner positions become a
 * numeric mode and a scope string. The reply goes to RoomResultCallback with code 10 and the game.
 */
package app.support;

import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanvefen.OnlineRoomsActivity;
import com.lanvefen.RetroGame;

public final class CreateRoomClickListener implements DialogInterface.OnClickListener {
    public final EditText roomNameField, passwordField;
    public final Spinner typeSpinner, scopeSpinner;
    public final OnlineRoomsActivity activity;
    public final RetroGame game;

    public CreateRoomClickListener(EditText roomNameField, EditText passwordField, Spinner typeSpinner, Spinner scopeSpinner, OnlineRoomsActivity activity, RetroGame game) {
        this.roomNameField = roomNameField;
        this.passwordField = passwordField;
        this.typeSpinner = typeSpinner;
        this.scopeSpinner = scopeSpinner;
        this.activity = activity;
        this.game = game;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String roomName = roomNameField.getText().toString();
        // An empty name falls back to the prefix plus the game's name, so a game named X gets
        // "Sala de X".
        if (roomName.length() == 0) {
            roomName = StringFormat.concat("Sala de ", game.getNome());
        }

        String pwd = passwordField.getText().toString();
        // A blank password is sent as null, not as an empty string.
        if (pwd.length() == 0) {
            pwd = null;
        }

        // Maps the selected room type position to the API's room mode
        int mode;
        switch (typeSpinner.getSelectedItemPosition()) {
            case 0:
                mode = 2;
                break;
            case 1:
                mode = 3;
                break;
            // Any other position maps to mode 4, including the third entry and -1 when nothing is
            // selected.
            default:
                mode = 4;
        }
        String scope = scopeSpinner.getSelectedItemPosition() == 1 ? "local" : "global";

        // The bar is shown before queuing because enqueue does not wait for the reply, which
        // arrives later in the callback.
        activity.progressBar.setVisibility(View.VISIBLE);

        String deviceName = Build.MODEL != null ? Build.MODEL : "TV Box";

        activity.apiService.createRoom("g_create_room", activity.userMac, roomName, pwd, mode, deviceName,
                        game.getCategoria(), game.getRomName(), game.getDownloadUrl(), scope)
                .enqueue(new RoomResultCallback(activity, 10, game));
    }

}
