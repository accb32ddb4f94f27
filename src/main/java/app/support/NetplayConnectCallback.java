/*
 * Reports how a netplay relay connection attempt ended, with mode 0 for the guest and any other
 * mode for the host. On success, both paths log, show a toast and call startNetplay on the
 * activity. On failure, the guest path closes the activity, while the host path keeps it open and
 * takes the game view out of netplay. It shows Toasts, so it has to run on a thread with a Looper,
 * such as the main thread.
 */
package app.support;

import android.widget.Toast;

import com.pribenia.flix.NativeGameActivity;

public final class NetplayConnectCallback implements Runnable {
    public final int mode;
    public final boolean connected;
    public final NativeGameActivity activity;

    public NetplayConnectCallback(boolean z, NativeGameActivity nativeGameActivity, int i) {
        this.mode = i;
        this.connected = z;
        this.activity = nativeGameActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                boolean guestConnected = this.connected;
                NativeGameActivity guestActivity = this.activity;
                int i = NativeGameActivity.ZERO;
                if (guestConnected) {
                    NativeGameActivity.log("INFO", "Guest conectado com sucesso no relay TCP pós-warmup");
                    // The guest's toast includes the activity's current player number.
                    Toast.makeText(guestActivity, "🌐 Online: Player " + guestActivity.playerNumber + " conectado!", Toast.LENGTH_SHORT).show();
                    guestActivity.startNetplay();
                } else {
                    NativeGameActivity.log("ERROR", "Guest falhou ao conectar no relay TCP pós-warmup");
                    Toast.makeText(guestActivity, "Erro ao conectar ao servidor online", Toast.LENGTH_LONG).show();
                    // A failed guest connection ends the whole activity, unlike the host path
                    // below.
                    guestActivity.finish();
                }
                return;
            default:
                boolean hostConnected = this.connected;
                NativeGameActivity hostActivity = this.activity;
                int i2 = NativeGameActivity.ZERO;
                if (hostConnected) {
                    NativeGameActivity.log("INFO", "Host conectado com sucesso ao relay TCP");
                    Toast.makeText(hostActivity, "🌐 Sincronizado. Aguardando conexão final do Player...", Toast.LENGTH_SHORT).show();
                    hostActivity.startNetplay();
                } else {
                    NativeGameActivity.log("ERROR", "Host falhou ao conectar ao relay TCP");
                    Toast.makeText(hostActivity, "Erro ao conectar ao relay netplay", Toast.LENGTH_LONG).show();
                    // The game view may be null. When it exists it is unpaused and netplay mode is
                    // switched off, so the core runs on without the relay.
                    GameView gameView = hostActivity.gameView;
                    if (gameView != null) {
                        gameView.setCorePaused(false);
                        gameView.setNetplayMode(false);
                    }
                }
                // The host path clears the pending guest-sync flag on success and on failure
                // alike, and the guest path never touches it.
                hostActivity.guestSyncPending = false;
                return;
        }
    }
}
