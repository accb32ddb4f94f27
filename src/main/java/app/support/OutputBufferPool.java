package app.support;

import java.util.ArrayDeque;

/** Output buffers free for reuse; {@link #obtain} hands one out or makes a new one. */
public final class OutputBufferPool {
    public final ArrayDeque<OutputBuffer> availableBuffers = new ArrayDeque<>();
    private final CallbackDispatcher owner = new CallbackDispatcher(this, 0);

    public synchronized OutputBuffer obtain() {
        // poll gives null on an empty deque, so a new buffer is made instead.
        OutputBuffer buffer = availableBuffers.poll();
        return buffer != null ? buffer : new OutputBuffer(owner);
    }
}
