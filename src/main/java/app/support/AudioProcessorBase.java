package app.support;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Base of audio processors: configure tells the output format for an input format (UNSET when
 * the processor has nothing to do), processInput writes into a buffer from allocateOutput, and
 * getOutput hands that buffer on.
 */
public abstract class AudioProcessorBase {
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    public PcmFormat inputFormat = PcmFormat.UNSET;
    public PcmFormat outputFormat = PcmFormat.UNSET;
    private ByteBuffer buffer = EMPTY_BUFFER;
    private ByteBuffer outputBuffer = EMPTY_BUFFER;

    public abstract PcmFormat configure(PcmFormat format) throws UnsupportedFormatException;

    public abstract void processInput(ByteBuffer inputBuffer);

    /** Configures the processor for format and returns the output format, UNSET when inactive. */
    public final PcmFormat setup(PcmFormat format) throws UnsupportedFormatException {
        inputFormat = format;
        outputFormat = configure(format);
        return outputFormat;
    }

    public boolean isActive() {
        return outputFormat != PcmFormat.UNSET;
    }

    /** The processed data written since the last call. */
    public ByteBuffer getOutput() {
        ByteBuffer output = outputBuffer;
        outputBuffer = EMPTY_BUFFER;
        return output;
    }

    /** A cleared buffer of at least size bytes in native order that becomes the next output. */
    protected final ByteBuffer allocateOutput(int size) {
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }
        outputBuffer = buffer;
        return buffer;
    }

    public void reset() {
        buffer = EMPTY_BUFFER;
        outputBuffer = EMPTY_BUFFER;
        inputFormat = PcmFormat.UNSET;
        outputFormat = PcmFormat.UNSET;
    }
}
