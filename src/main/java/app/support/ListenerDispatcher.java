package app.support;

import androidx.emoji2.text.EmojiCompat;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Tells waiting init callbacks the outcome of a load: state 1 means loaded, any other state
 * failed with error.
 */
public final class ListenerDispatcher implements Runnable {
    public final ArrayList callbacks;
    public final int state;
    public final Throwable error;

    public ListenerDispatcher(Collection callbacks, int state, Throwable error) {
        // Copied so that callbacks added or removed during dispatch do not change this pass.
        this.callbacks = new ArrayList(callbacks);
        this.state = state;
        this.error = error;
    }

    @Override
    public void run() {
        for (Object callback : callbacks) {
            // Every state except 1 reports failure, and error may be null.
            if (state == 1) {
                ((EmojiCompat.InitCallback) callback).onInitialized();
            } else {
                ((EmojiCompat.InitCallback) callback).onFailed(error);
            }
        }
    }
}
