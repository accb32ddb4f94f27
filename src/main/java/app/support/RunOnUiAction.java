/*
 * Defers work for a live stream: invoke posts a StreamUiRunnable, built from the held activity,
 * stream and flag, to the activity's UI thread and returns Unit at once.
 */
package app.support;

import androidx.media3.exoplayer.ExoPlayer;
import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;

public final class RunOnUiAction implements DialogProducer {
    public final MainActivity activity;
    public final LiveStream stream;
    public final boolean flag;

    public RunOnUiAction(MainActivity mainActivity, LiveStream liveStream, boolean z) {
        this.activity = mainActivity;
        this.stream = liveStream;
        this.flag = z;
    }

    @Override // app.support.DialogProducer
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        LiveStream liveStream = this.stream;
        boolean z = this.flag;
        ExoPlayer player = MainActivity.player;
        // runOnUiThread runs the runnable at once on the UI thread and posts it from any other
        // thread, so invoke works from either. Its last argument is fixed at 0.
        mainActivity.runOnUiThread(new StreamUiRunnable(mainActivity, liveStream, z, 0));
        return kotlin.Unit.INSTANCE;
    }
}
