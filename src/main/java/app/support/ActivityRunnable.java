package app.support;

import android.app.Dialog;
import android.net.TrafficStats;
import android.os.Process;
import android.view.View;

import com.lanvefen.SeriesDetailsActivity;
import com.pribenia.flix.NativeGameActivity;

import java.util.Locale;

/**
 * Runnables bound to one activity. Kind 0: on the series details screen, posted on resume, hides
 * the in-player resume overlay; on the game screen, run when the games settings close, lets the
 * core run again unless its menu is still open. Kind 1 samples the series download rate once a
 * second while the player loads.
 */
public final class ActivityRunnable implements Runnable, DialogProducer {
    public final Object target;
    public final int kind;

    public ActivityRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        run();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            if (this.target instanceof NativeGameActivity) {
                NativeGameActivity game = (NativeGameActivity) this.target;
                Dialog menu = game.menuDialog;
                if (game.gameView != null && (menu == null || !menu.isShowing())) {
                    game.gameView.setCorePaused(false);
                }
                return;
            }
            SeriesDetailsActivity act = (SeriesDetailsActivity) this.target;
            if (act.resumeOverlay != null) {
                act.resumeOverlay.setVisibility(View.GONE);
            }
            return;
        }
        SeriesDetailsActivity act = (SeriesDetailsActivity) this.target;
        if (!act.speedSampling) {
            return;
        }
        long rx = TrafficStats.getUidRxBytes(Process.myUid());
        if (rx == TrafficStats.UNSUPPORTED) {
            rx = TrafficStats.getTotalRxBytes();
        }
        // Average rate since sampling started: 15,000,000 bytes over 10 s shows "12.00 Mbps".
        long elapsedMs = System.currentTimeMillis() - act.startTimeMs;
        if (elapsedMs > 0 && act.loadingSpeedText != null) {
            long bytes = Math.max(0L, rx - act.rxBytesAtStart);
            double mbps = bytes * 8.0 / (elapsedMs / 1000.0) / 1_000_000.0;
            act.loadingSpeedText.setText(String.format(Locale.US, "%.2f Mbps", mbps));
        }
        act.speedHandler.postDelayed(this, 1000L);
    }
}
