package app.support;

import androidx.media3.decoder.DecoderOutputBuffer;

/** A decoder output buffer that goes back to its owner's pool when released. */
public final class OutputBuffer extends DecoderOutputBuffer {
    private final Owner<OutputBuffer> owner;

    public OutputBuffer(Owner<OutputBuffer> owner) {
        this.owner = owner;
    }

    @Override
    public void release() {
        // Replaces the base release without calling it; the owner takes the buffer back.
        owner.releaseOutputBuffer(this);
    }
}
