/*
 * Handles the EXCLUIR button of the playlist dialog. It re-parses the accounts reply and opens a
 * second list with one label per account. The same reply goes to DeleteChoiceListener, so a tapped
 * index resolves to the same account. Labels mark the currently selected account but, unlike
 * ShowTask's list, show no status.
 */
package com.lanvefen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlaylistManager$DeleteMenuListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final String response;

    public PlaylistManager$DeleteMenuListener(MainActivity activity, String response) {
        this.activity = activity;
        this.response = response;
    }

    public void onClick(DialogInterface dialog, int which) {
        final MainActivity appRef = activity;

        try {
            JSONObject json = new JSONObject(response);
            JSONArray accounts = json.optJSONArray("accounts");

            // An absent or empty array ends in a toast and no dialog.
            if (accounts == null || accounts.length() <= 0) {
                Toast.makeText(appRef, "Nenhuma playlist disponível para excluir.", Toast.LENGTH_SHORT).show();
                return;
            }

            int total = accounts.length();
            CharSequence[] labels = new CharSequence[total];

            for (int i = 0; i < total; i++) {
                // A non-object entry keeps the "Servidor" placeholder and is never marked current,
                // so labels keeps one entry per array index and positions stay aligned with
                // accounts.
                JSONObject account = accounts.optJSONObject(i);
                String label = "Servidor";
                boolean selected = false;

                if (account != null) {
                    label = account.optString("label", "Servidor");
                    selected = account.optBoolean("selected", false);
                }

                if (selected) {
                    // For example, a selected account labelled "Casa" is listed as "✓ Casa  •
                    // ATUAL".
                    label = "✓ " + label + "  •  ATUAL";
                }

                labels[i] = label;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(appRef);
            builder.setTitle("Excluir Playlist");
            // The hint goes out as a toast when the dialog opens, not as the dialog's message.
            Toast.makeText(appRef, "Escolha a playlist que deseja remover deste dispositivo.", Toast.LENGTH_SHORT).show();
            builder.setItems(labels, new PlaylistManager$DeleteChoiceListener(appRef, response));
            builder.setNegativeButton("CANCELAR", null);
            builder.show();
        } catch (Throwable e) {
            Toast.makeText(appRef, "Não foi possível abrir a exclusão de playlists.", Toast.LENGTH_SHORT).show();
        }
    }
}
