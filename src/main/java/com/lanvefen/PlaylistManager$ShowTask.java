/*
 * Builds the main playlist dialog on the UI thread from FetchTask's reply. With no accounts it
 * shows a message with only ADD PLAYLIST and VOLTAR. Otherwise it lists one line per account with
 * a selection mark and status. Taps go to ChoiceListener, EXCLUIR opens DeleteMenuListener, and
 * ADD PLAYLIST goes to AddPlaylistClickListener. The reply string is handed to both listeners, so
 * they can resolve a tapped index without another request.
 */
package com.lanvefen;

import android.app.AlertDialog;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import app.support.AddPlaylistClickListener;

public final class PlaylistManager$ShowTask implements Runnable {
    private final MainActivity activity;
    private final String response;
    private final String error;

    public PlaylistManager$ShowTask(MainActivity activity, String response, String error) {
        this.activity = activity;
        this.response = response;
        this.error = error;
    }

    public void run() {
        final MainActivity appRef = activity;

        // A fetch failure only shows a toast, and no dialog opens.
        if (error != null) {
            Toast.makeText(appRef, error, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            JSONArray accounts = json.optJSONArray("accounts");

            // An absent array is treated the same as an empty one.
            if (accounts == null || accounts.length() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(appRef);
                builder.setTitle("Playlists");
                builder.setMessage("Nenhuma playlist adicional cadastrada neste dispositivo.");
                builder.setNeutralButton("+ ADD PLAYLIST", new AddPlaylistClickListener(appRef));
                builder.setNegativeButton("VOLTAR", null);
                builder.show();
                return;
            }

            int total = accounts.length();
            CharSequence[] labels = new CharSequence[total];

            for (int i = 0; i < total; i++) {
                JSONObject account = accounts.optJSONObject(i);
                String label = "Servidor";
                String status = "inactive";
                boolean selected = false;

                // A non-object entry keeps the placeholder label and inactive status, so there is
                // still one label per array index.
                if (account != null) {
                    label = account.optString("label", "Servidor");
                    status = account.optString("status", "inactive");
                    selected = account.optBoolean("selected", false);
                }

                // "active" maps to ATIVA, "expired" to EXPIRADA, and any other value, missing
                // included, to INATIVA.
                String statusLabel = "ATIVA";

                if ("expired".equals(status)) {
                    statusLabel = "EXPIRADA";
                } else if (!"active".equals(status)) {
                    statusLabel = "INATIVA";
                }

                StringBuilder text = new StringBuilder();

                if (selected) {
                    text.append("✓ ");
                }

                // For example, a selected active "Casa" becomes "✓ Casa  •  ATIVA", and an
                // unselected expired "Sala" becomes "Sala  •  EXPIRADA".
                text.append(label).append("  •  ").append(statusLabel);
                labels[i] = text.toString();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(appRef);
            builder.setTitle("Escolha a Playlist");
            // Inactive and expired items stay tappable here; ChoiceListener rejects them at tap
            // time.
            builder.setItems(labels, new PlaylistManager$ChoiceListener(appRef, response));
            builder.setNeutralButton("+ ADD PLAYLIST", new AddPlaylistClickListener(appRef));
            builder.setPositiveButton("EXCLUIR", new PlaylistManager$DeleteMenuListener(appRef, response));
            builder.setNegativeButton("VOLTAR", null);
            builder.show();
        } catch (Throwable e) {
            Toast.makeText(appRef, "Não foi possível abrir as playlists.", Toast.LENGTH_SHORT).show();
        }
    }
}
