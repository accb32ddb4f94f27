package app.support;

import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;

/**
 * Plays a channel of the main screen's list on the UI thread (variant 0). With the flag set, a
 * click on the channel that is already playing opens it full screen.
 */
public final class StreamUiRunnable implements Runnable {
    public final MainActivity activity;
    public final LiveStream stream;
    public final boolean flag;
    public final int variant;

    public StreamUiRunnable(MainActivity activity, LiveStream stream, boolean flag, int variant) {
        this.activity = activity;
        this.stream = stream;
        this.flag = flag;
        this.variant = variant;
    }

    @Override
    public void run() {
        // The flag is passed through, so a second click on the channel already playing opens it
        // full screen.
        this.activity.playChannel(this.stream, this.flag);
    }
}
