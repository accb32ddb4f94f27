package app.support;

import android.view.Surface;

/** Video rendering state: the output surface, the event dispatcher and frame counters. */
public final class VideoRenderer {
    public final EventDispatcher eventDispatcher;
    public Surface outputSurface;
    public boolean renderedFirstFrame;
    public int droppedBuffers;
    public int droppedInputBuffers;

    public VideoRenderer(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    public void updateDroppedBufferCounters(int droppedInputBufferCount, int droppedDecoderBufferCount) {
        droppedInputBuffers += droppedInputBufferCount;
        // Input drops count in both totals: 2 input plus 3 decoder drops add 2 and 5.
        droppedBuffers += droppedInputBufferCount + droppedDecoderBufferCount;
    }
}
