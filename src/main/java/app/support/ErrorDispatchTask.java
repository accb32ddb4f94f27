package app.support;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

/** Tells the audio listener the audio sink failed. */
public final class ErrorDispatchTask implements Runnable {
    /**
     * The listener must be an AudioRendererEventListener; run casts to it.
     */
    private final EventDispatcher dispatcher;
    private final Exception error;
    private final int kind;

    public ErrorDispatchTask(EventDispatcher dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((AudioRendererEventListener) dispatcher.listener).onAudioSinkError(error);
    }
}
