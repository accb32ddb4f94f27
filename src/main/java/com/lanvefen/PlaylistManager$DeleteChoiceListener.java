/*
 * Handles a tap in the deletion list built by DeleteMenuListener. It maps the tapped index back to
 * the account in the same JSON reply and checks that the account has a positive id. It then opens
 * a confirmation dialog whose EXCLUIR button carries a DeleteConfirmListener with that id and
 * label. Nothing is deleted here, and CANCELAR only closes the dialog.
 */
package com.lanvefen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlaylistManager$DeleteChoiceListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final String response;

    public PlaylistManager$DeleteChoiceListener(MainActivity activity, String response) {
        this.activity = activity;
        this.response = response;
    }

    public void onClick(DialogInterface dialog, int which) {
        final MainActivity appRef = activity;

        try {
            JSONObject json = new JSONObject(response);
            JSONArray accounts = json.optJSONArray("accounts");
            // A missing array and an out-of-range index both collapse into a null account and end
            // in the same toast.
            JSONObject account = accounts == null ? null : accounts.optJSONObject(which);

            if (account == null) {
                Toast.makeText(appRef, "Playlist inválida.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Unlike selection, status is not checked, so expired or inactive accounts can be
            // deleted too.
            final int accountId = account.optInt("id", 0);

            if (accountId <= 0) {
                Toast.makeText(appRef, "Playlist inválida.", Toast.LENGTH_SHORT).show();
                return;
            }

            String label = account.optString("label", "Servidor");

            AlertDialog.Builder confirm = new AlertDialog.Builder(appRef);
            confirm.setTitle("Confirmar exclusão");
            confirm.setMessage("Deseja excluir a playlist \"" + label + "\" deste dispositivo e do painel?");
            // The id and label are captured now, so the confirm step needs no further parsing.
            confirm.setPositiveButton("EXCLUIR", new PlaylistManager$DeleteConfirmListener(appRef, accountId, label));
            confirm.setNegativeButton("CANCELAR", null);
            confirm.show();
        } catch (Throwable e) {
            Toast.makeText(appRef, "Não foi possível preparar a exclusão.", Toast.LENGTH_SHORT).show();
        }
    }
}
