package app.support;

/** Hands a frame to the playback side on its own thread. */
public final class FrameDelivery implements Runnable {
    private final PulseState state;
    private final Frame frame;
    private final int kind;

    public FrameDelivery(PulseState state, Frame frame, int kind) {
        this.state = state;
        this.frame = frame;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The frame is handed over as is, on whichever thread runs this.
        state.onFrame(frame);
    }
}
