/*
 * Handles callbacks from the online rooms list, chosen by the action code: 0 joins the given room,
 * and any other code asks the user to confirm deleting it. When joining, the room's owner (owner
 * MAC equal to the user's MAC) joins through the panel API while a progress bar shows. Other users
 * join directly, or, for a locked room, after typing a password into a dialog. Each path returns
 * kotlin.Unit.INSTANCE.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lanvefen.OnlineRoom;
import com.lanvefen.OnlineRoomsActivity;
import com.lanvefen.PanelApiServiceExtended;

public final class RoomActionMapper implements ChannelListener {
    public final int action;
    public final OnlineRoomsActivity activity;

    public RoomActionMapper(OnlineRoomsActivity onlineRoomsActivity, int i) {
        this.action = i;
        this.activity = onlineRoomsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0: {
                OnlineRoom room = (OnlineRoom) obj;
                String ownerMac = room.getOwnerMac();
                OnlineRoomsActivity activity = this.activity;
                String userMac = activity.userMac;
                // Kotlin lateinit check: an unset userMac throws, so the throw null that follows
                // is never reached.
                if (userMac == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userMac");
                    throw null;
                }
                // areEqual is null-safe, so a room with no owner MAC takes the non-owner path.
                if (Intrinsics.areEqual(ownerMac, userMac)) {
                    View progressBar = activity.progressBar;
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    PanelApiServiceExtended api = activity.apiService;
                    if (api == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("api");
                        throw null;
                    }
                    String roomId = room.getRoomId();
                    String mac = activity.userMac;
                    if (mac == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userMac");
                        throw null;
                    }
                    String model = Build.MODEL;
                    // The owner joins with a null password and the device model, falling back to
                    // "TV Box" when Build.MODEL is null. RoomResultCallback receives the room with
                    // code 12.
                    api.joinRoom("g_join_room", roomId, mac, null, model == null ? "TV Box" : model)
                            .enqueue(new RoomResultCallback(activity, 12, room));
                } else {
                    String model = Build.MODEL;
                    if (model == null) {
                        model = "TV Box";
                    }
                    if (room.getLocked()) {
                        EditText text = new EditText(activity);
                        text.setHint("Digite a senha da sala");
                        // -1 is opaque white and -7829368 is opaque gray (0xFF888888).
                        text.setTextColor(-1);
                        text.setHintTextColor(-7829368);
                        text.setPadding(48, 32, 48, 16);
                        // 129 combines text class 1 with password variation 128, so the typed
                        // characters are masked.
                        text.setInputType(129);
                        text.setSingleLine(true);
                        text.setFocusableInTouchMode(true);
                        text.requestFocus();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("\ud83d\udd12 Sala com Senha").setView(text);
                        // The confirm handler gets the input field, activity, room and resolved
                        // model with code 1. A null negative listener just closes the dialog.
                        builder.setPositiveButton("Entrar", new PasswordConfirmHandler(text, activity, room, model, 1));
                        builder.setNegativeButton("Cancelar", null);
                        builder.show();
                        // The instanceof test also guards against a null service.
                        Object systemService = activity.getSystemService("input_method");
                        if (systemService instanceof InputMethodManager) {
                            ((InputMethodManager) systemService).showSoftInput(text, 0);
                        }
                    } else {
                        // An unlocked room is joined straight away with no password.
                        activity.joinRoom(room.getRoomId(), null, model);
                    }
                }
                // apply must return a value, so both branches return kotlin.Unit.INSTANCE.
                return kotlin.Unit.INSTANCE;
            }
            default: {
                OnlineRoom room = (OnlineRoom) obj;
                OnlineRoomsActivity activity = this.activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("\u274c Excluir Sala");
                // The room name is inserted between the fixed question text and its closing quote.
                String message = StringFormat.concat("Deseja realmente excluir a sala '", room.getRoomName(), "'?");
                builder.setMessage(message);
                // The room is deleted only if the user picks "Sim"; "Não" closes the dialog.
                builder.setPositiveButton("Sim", new DeleteRoomHandler(activity, room));
                builder.setNegativeButton("N\u00e3o", null);
                builder.show();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
