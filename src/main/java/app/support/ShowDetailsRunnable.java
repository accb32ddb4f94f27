package app.support;

import com.lanvefen.MovieDetailsActivity;

/**
 * Runs playMovie again with the arguments ShowDetailsTask kept.
 */
public final class ShowDetailsRunnable implements Runnable {
    public final MovieDetailsActivity activity;
    public final int streamId;
    public final String title;
    public final String icon;
    public final String container;

    public ShowDetailsRunnable(MovieDetailsActivity activity, int streamId, String title, String icon, String container) {
        this.activity = activity;
        this.streamId = streamId;
        this.title = title;
        this.icon = icon;
        this.container = container;
    }

    @Override
    public final void run() {
        // The arguments were captured at construction, so this call repeats playMovie with exactly
        // the same stream id, title, icon and container.
        this.activity.playMovie(this.streamId, this.title, this.icon, this.container);
    }
}
