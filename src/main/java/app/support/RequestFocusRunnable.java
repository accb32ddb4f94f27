package app.support;

import android.view.View;

/** Moves focus to the view once it has been laid out. */
public final class RequestFocusRunnable implements Runnable {
    private final View view;
    private final int kind;

    public RequestFocusRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Posting this lets focus move only once layout has finished.
        view.requestFocus();
    }
}
