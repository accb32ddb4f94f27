package app.support;

import android.view.View;
import android.widget.Toast;

import com.lanvefen.OnlineRoomsActivity;

/** Reports a failed download on the online rooms screen: hides the progress and shows the error. */
public final class ErrorRunnable implements Runnable {
    private final OnlineRoomsActivity activity;
    private final Exception error;
    private final int kind;

    public ErrorRunnable(OnlineRoomsActivity activity, Exception error, int kind) {
        this.activity = activity;
        this.error = error;
        this.kind = kind;
    }

    /**
     * Must run on the main thread, since it changes a view and shows a Toast.
     */
    @Override
    public void run() {
        View progressBar = activity.progressBar;
        // The progress bar may not be bound yet.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // An error without a message shows as "null" after the prefix.
        Toast.makeText(activity, "Erro no download: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
