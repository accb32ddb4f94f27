package app.support;

import android.net.TrafficStats;
import android.os.Process;
import android.view.View;

import com.lanvefen.MovieDetailsActivity;

import java.util.Locale;

/**
 * Runnables of the movie details screen. Kind 1 samples the download rate once a second while the
 * player loads; kind 0, posted on resume, hides the in-player resume overlay, because the resume
 * dialog owns that choice.
 */
public final class TickRunnable implements Runnable {
    public final MovieDetailsActivity activity;
    public final int kind;

    public TickRunnable(MovieDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MovieDetailsActivity act = this.activity;
        // Hiding the overlay happens once and is not reposted.
        if (this.kind == 0) {
            if (act.layoutResumeOverlay != null) {
                act.layoutResumeOverlay.setVisibility(View.GONE);
            }
            return;
        }
        // Once monitoring stops, the chain ends here because nothing is reposted.
        if (!act.speedMonitoring) {
            return;
        }
        long rx = TrafficStats.getUidRxBytes(Process.myUid());
        // The same device-wide fallback as startSpeedMonitor, so both samples use one counter.
        if (rx == TrafficStats.UNSUPPORTED) {
            rx = TrafficStats.getTotalRxBytes();
        }
        long now = System.currentTimeMillis();
        long elapsedMs = now - act.lastSpeedSampleTime;
        // A null speed view skips the display, but the baseline below is still advanced.
        if (elapsedMs > 0 && act.tvLoadingSpeed != null) {
            // Bytes since the last sample, in bits per second, shown in Mbps: 1,500,000 bytes in
            // 1 s is 12.00 Mbps.
            long bytes = Math.max(0L, rx - act.lastRxBytes);
            double mbps = bytes * 8.0 / (elapsedMs / 1000.0) / 1_000_000.0;
            act.tvLoadingSpeed.setText(String.format(Locale.US, "%.2f Mbps", mbps));
        }
        act.lastRxBytes = rx;
        act.lastSpeedSampleTime = now;
        // Sampling continues once a second until speedMonitoring turns false.
        act.speedHandler.postDelayed(this, 1000L);
    }
}
