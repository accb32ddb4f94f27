package app.support;

/**
 * Told when a codec has rendered an output frame to its surface.
 */
public interface FrameRenderedListener {
    /**
     * presentationTimeUs says which frame was rendered; nanoTime says when.
     */
    void onFrameRendered(CodecAdapter codec, long presentationTimeUs, long nanoTime);
}
