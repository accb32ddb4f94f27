package app.support;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down the resume dialog (kind 0 movies, 1 series) one second at a time, showing the
 * seconds left; when it runs out with the dialog still open it runs the continue action.
 */
public final class ResumeCountdown extends CountDownTimer {
    /** Seconds the dialog waits before resuming on its own. */
    public static final long DURATION_MS = 10_000L;

    public final TextView counter;
    public final Dialog dialog;
    public final ResumeAction action;
    public final int kind;

    public ResumeCountdown(TextView counter, Dialog dialog, ResumeAction action, int kind) {
        // Ten seconds in one-second ticks; onTick receives the time left in milliseconds.
        super(DURATION_MS, 1000L);
        this.counter = counter;
        this.dialog = dialog;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (this.counter != null) {
            // Rounded up, so the first tick shows 10 rather than 9.
            this.counter.setText(String.valueOf((millisUntilFinished + 999L) / 1000L));
        }
    }

    @Override
    public final void onFinish() {
        // The counter may be null; only the text updates are skipped, and the action still runs.
        if (this.counter != null) {
            this.counter.setText("0");
        }
        // The action runs only while the dialog is still showing, so a dialog the user already
        // closed never resumes on its own.
        if (this.dialog.isShowing()) {
            this.action.perform();
        }
    }
}
