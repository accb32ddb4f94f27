package app.support;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvefen.OnlineRoomsActivity;
import com.lanvefen.RetroGame;

import kotlin.jvm.internal.Ref;

/**
 * A game picked in the game picker: closes the picker and asks for the new room's name, password,
 * player count and scope; "Criar" sends them through CreateRoomClickListener.
 */
public final class GameClickListener implements AdapterView.OnItemClickListener {
    public final GameListAdapter adapter;
    public final Ref.ObjectRef dialogRef;
    public final OnlineRoomsActivity activity;

    public GameClickListener(GameListAdapter adapter, Ref.ObjectRef dialogRef, OnlineRoomsActivity activity) {
        this.adapter = adapter;
        this.dialogRef = dialogRef;
        this.activity = activity;
    }

    private TextView label(String text) {
        TextView label = new TextView(this.activity);
        label.setText(text);
        label.setTextColor(Color.parseColor("#B0B3C6"));
        label.setTextSize(13.0f);
        label.setPadding(0, 16, 0, 4);
        return label;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RetroGame game = (RetroGame) this.adapter.getItem(position);
        // A position with no game ignores the tap, and the picker stays open.
        if (game == null) {
            return;
        }
        // The Ref may be empty or hold something other than a dialog. Only a Dialog is dismissed.
        Object picker = this.dialogRef.element;
        if (picker instanceof Dialog) {
            ((Dialog) picker).dismiss();
        }
        OnlineRoomsActivity activity = this.activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, so it looks smaller on denser screens.
        root.setPadding(48, 24, 48, 8);
        root.addView(label("Nome da sala"));
        EditText roomName = new EditText(activity);
        roomName.setSingleLine(true);
        // The hint is not text. If the user leaves the field empty, its text stays empty.
        roomName.setHint("Sala de " + game.getNome());
        root.addView(roomName);
        root.addView(label("Senha (opcional)"));
        EditText password = new EditText(activity);
        password.setSingleLine(true);
        // 129 is text input with the password variation, so the typed text is masked.
        password.setInputType(129);
        root.addView(password);
        root.addView(label("Jogadores"));
        Spinner players = new Spinner(activity);
        // Position n shows n + 2 players. Keep the labels in this order.
        ArrayAdapter<String> playersAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[]{"2 jogadores", "3 jogadores", "4 jogadores"});
        playersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        players.setAdapter(playersAdapter);
        root.addView(players);
        root.addView(label("Visibilidade"));
        Spinner scope = new Spinner(activity);
        // Position 0 is Global and 1 is Local.
        ArrayAdapter<String> scopeAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[]{"Global", "Local"});
        scopeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scope.setAdapter(scopeAdapter);
        root.addView(scope);
        // The views are handed over as they are and are read when "Criar" is pressed. "Cancelar"
        // has a null listener and only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("🎮 " + game.getNome())
                .setView(root)
                .setPositiveButton("Criar", new CreateRoomClickListener(roomName, password, players, scope, activity, game))
                .setNegativeButton("Cancelar", null)
                .show();
    }
}
