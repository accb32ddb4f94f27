package app.support;

import android.view.Surface;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

/** Tells the video listener the first frame was rendered to the surface. */
public final class SurfaceDispatchTask implements Runnable {
    private final EventDispatcher dispatcher;
    private final Surface surface;
    private final long renderTimeMs;
    private final int kind;

    public SurfaceDispatchTask(EventDispatcher dispatcher, Surface surface, long renderTimeMs, int kind) {
        this.dispatcher = dispatcher;
        this.surface = surface;
        this.renderTimeMs = renderTimeMs;
        this.kind = kind;
    }

    /**
     * The listener is cast to VideoRendererEventListener; a listener of any other type throws
     * here.
     */
    @Override
    public void run() {
        ((VideoRendererEventListener) dispatcher.listener).onRenderedFirstFrame(surface, renderTimeMs);
    }
}
