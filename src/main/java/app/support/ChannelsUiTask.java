package app.support;

import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;

import java.util.List;

/**
 * Main screen, once the live channels are known: plays the channel whose stream id was asked
 * for (e.g. a live result picked in search). Nothing happens when it is not in the list.
 */
public final class ChannelsUiTask implements Runnable {
    public final long channelId;
    public final MainActivity activity;
    public final List channels;

    public ChannelsUiTask(long channelId, MainActivity activity, List channels) {
        this.channelId = channelId;
        this.activity = activity;
        this.channels = channels;
    }

    @Override
    public final void run() {
        // A null list is treated as no channels, and nothing plays.
        if (this.channels == null) {
            return;
        }
        for (Object item : this.channels) {
            LiveStream stream = (LiveStream) item;
            // Null entries are skipped. Only the first stream with a matching id plays, then the
            // loop stops.
            if (stream != null && stream.getStreamId() == this.channelId) {
                this.activity.playChannel(stream, false);
                return;
            }
        }
    }
}
