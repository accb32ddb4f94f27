package app.support;

import android.widget.Toast;

/**
 * Tells the player about the netplay state sync on the UI thread: 0 when it starts, 1 when both
 * sides run from the same state.
 */
public final class NetplayStatusTask implements Runnable {
    public final GameView gameView;
    public final int status;

    public NetplayStatusTask(GameView gameView, int status) {
        this.gameView = gameView;
        this.status = status;
    }

    @Override
    public final void run() {
        // Any status other than 0 counts as synchronized. Must run on the UI thread, since it
        // shows Toasts and changes the view.
        if (this.status == 0) {
            Toast.makeText(this.gameView.getContext(), "⏳ Sincronizando com o outro jogador...", Toast.LENGTH_SHORT).show();
        } else {
            this.gameView.setMessage("");
            Toast.makeText(this.gameView.getContext(), "✅ Sincronizado!", Toast.LENGTH_SHORT).show();
        }
    }
}
