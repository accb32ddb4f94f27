package app.support;

import android.os.Handler;

/** The playback side of a frame output: its player slot, its handler and the last frame shown. */
public final class PulseState {
    public final PlayerSlot listener;
    public final Handler handler;
    public Frame lastFrame;

    public PulseState(PlayerSlot listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    /**
     * Only the newest frame is kept, and each call replaces the one before.
     */
    public void onFrame(Frame frame) {
        lastFrame = frame;
    }
}
