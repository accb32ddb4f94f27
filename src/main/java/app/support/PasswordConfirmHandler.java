package app.support;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lanvefen.OnlineRoom;
import com.lanvefen.OnlineRoomsActivity;

/**
 * "Entrar" of a locked room's password prompt: joins with the typed password.
 */
public final class PasswordConfirmHandler implements DialogInterface.OnClickListener {
    public final EditText passwordField;
    public final OnlineRoomsActivity activity;
    public final OnlineRoom room;
    public final String nickname;
    public final int mode;

    public PasswordConfirmHandler(EditText passwordField, OnlineRoomsActivity activity, OnlineRoom room, String nickname, int mode) {
        this.passwordField = passwordField;
        this.activity = activity;
        this.room = room;
        this.nickname = nickname;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is read at click time, so the latest input is sent.
        String password = this.passwordField.getText().toString();
        // The text is passed as typed, including an empty string; nothing is checked before
        // joining.
        this.activity.joinRoom(this.room.getRoomId(), password, this.nickname);
    }
}
