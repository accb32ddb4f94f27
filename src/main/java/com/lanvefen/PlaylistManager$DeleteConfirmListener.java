/*
 * Runs when the user confirms a deletion. It shows a progress toast and starts a DeleteTask on a
 * new thread, passing the account id and label captured when the confirmation dialog was built;
 * the which argument is ignored.
 */
package com.lanvefen;

import android.content.DialogInterface;
import android.widget.Toast;

public final class PlaylistManager$DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final int accountId;
    private final String label;

    public PlaylistManager$DeleteConfirmListener(MainActivity activity, int accountId, String label) {
        this.activity = activity;
        this.accountId = accountId;
        this.label = label;
    }

    public void onClick(DialogInterface dialog, int which) {
        final MainActivity appRef = activity;

        Toast.makeText(appRef, "Excluindo playlist...", Toast.LENGTH_SHORT).show();
        new Thread(new PlaylistManager$DeleteTask(appRef, accountId, label)).start();
    }
}
