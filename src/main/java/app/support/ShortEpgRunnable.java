/*
 * Holds a short EPG response and passes it to a ChannelListener when run. Both modes make the same
 * single invoke call with the same response, so the mode does not change the result.
 */
package app.support;

import androidx.media3.exoplayer.ExoPlayer;
import com.lanvefen.MainActivity;
import com.lanvefen.ShortEpgResponse;

public final class ShortEpgRunnable implements Runnable {
    public final int mode;
    public final ChannelListener callback;
    public final ShortEpgResponse response;

    /**
     * The listener and the response are captured here and delivered unchanged on whichever thread
     * later runs this.
     */
    public ShortEpgRunnable(ChannelListener channelListener, ShortEpgResponse shortEpgResponse, int mode) {
        this.mode = mode;
        this.callback = channelListener;
        this.response = shortEpgResponse;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ChannelListener channelListener = this.callback;
                ShortEpgResponse shortEpgResponse = this.response;
                ExoPlayer appLog = MainActivity.player;
                channelListener.invoke(shortEpgResponse);
                return;
            default:
                this.callback.invoke(this.response);
                return;
        }
    }
}
