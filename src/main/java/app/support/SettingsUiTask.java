package app.support;

import android.widget.Toast;

import com.lanvefen.SettingsActivity;

/**
 * Settings screen step run when the renewal check finds the account active but no server, user
 * or password to log in with: the user is told so.
 */
public final class SettingsUiTask implements Runnable {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsUiTask(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Toast needs a looper thread, so this task is meant to be posted to the UI thread.
        Toast.makeText(this.activity, "Assinatura ativa, mas os dados de acesso não foram recebidos. Tente novamente.", Toast.LENGTH_LONG).show();
    }
}
