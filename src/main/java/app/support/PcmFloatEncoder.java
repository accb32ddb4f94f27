/*
 * Converts 24-bit and 32-bit integer PCM, in either byte order, into 32-bit float samples.
 * configure accepts the input format and reports an output with encoding 4 and the same rate and
 * channel count. processInput reads each integer sample, scales it and writes its float bits to a
 * newly allocated output buffer.
 */
package app.support;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PcmFloatEncoder extends AudioProcessorBase {
    public static final int NAN_BITS = Float.floatToIntBits(Float.NaN);

    public static void encodeFloat(int value, ByteBuffer buffer) {
        // The factor makes Integer.MAX_VALUE come out as 1.0, so a sample at full positive scale
        // maps to 1.0f and 0 stays 0.0f.
        float normalized = (float) (value * 4.656612875245797E-10d);
        int floatBits = Float.floatToIntBits(normalized);
        if (floatBits == NAN_BITS) {
            floatBits = Float.floatToIntBits(0.0f);
        }
        buffer.putInt(floatBits);
    }

    @Override
    public final void processInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - position;
        ByteBuffer buffer;

        switch (inputFormat.encoding) {
            // Each sample is four bytes read little-endian, so the output is the same size as the
            // input.
            case 22:
                buffer = allocateOutput(size);
                for (int i = position; i < limit; i += 4) {
                    int value = (inputBuffer.get(i) & 0xFF)
                            | ((inputBuffer.get(i + 1) & 0xFF) << 8)
                            | ((inputBuffer.get(i + 2) & 0xFF) << 16)
                            | ((inputBuffer.get(i + 3) & 0xFF) << 24);
                    encodeFloat(value, buffer);
                }
                break;
            case 21:
                // Each sample is three bytes read little-endian into the top 24 bits of an int,
                // which keeps the sign. Every 3 input bytes give 4 output bytes, so 6 bytes become
                // 8.
                buffer = allocateOutput((size / 3) * 4);
                for (int i2 = position; i2 < limit; i2 += 3) {
                    int value = ((inputBuffer.get(i2) & 0xFF) << 8)
                            | ((inputBuffer.get(i2 + 1) & 0xFF) << 16)
                            | ((inputBuffer.get(i2 + 2) & 0xFF) << 24);
                    encodeFloat(value, buffer);
                }
                break;
            default:
                // Any other encoding reaches Checks.fail and returns without consuming input or
                // filling an output buffer.
                Checks.fail();
                return;
            case 1342177280:
                // Each sample is three bytes read big-endian, with the first byte highest, and
                // again placed in the top 24 bits.
                buffer = allocateOutput((size / 3) * 4);
                for (int i3 = position; i3 < limit; i3 += 3) {
                    int value = ((inputBuffer.get(i3 + 2) & 0xFF) << 8)
                            | ((inputBuffer.get(i3 + 1) & 0xFF) << 16)
                            | ((inputBuffer.get(i3) & 0xFF) << 24);
                    encodeFloat(value, buffer);
                }
                break;
            case 1610612736:
                // Each sample is four bytes read big-endian, with the first byte highest.
                buffer = allocateOutput(size);
                for (int i4 = position; i4 < limit; i4 += 4) {
                    int value = (inputBuffer.get(i4 + 3) & 0xFF)
                            | ((inputBuffer.get(i4 + 1) & 0xFF) << 16)
                            | ((inputBuffer.get(i4 + 2) & 0xFF) << 8)
                            | ((inputBuffer.get(i4) & 0xFF) << 24);
                    encodeFloat(value, buffer);
                }
                break;
        }

        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) buffer).flip();
    }

    @Override
    public final PcmFormat configure(PcmFormat format) throws UnsupportedFormatException {
        int i = format.encoding;
        // Only encoding 4 or the four integer encodings read in processInput are accepted;
        // anything else throws UnsupportedFormatException.
        if (i != 22 && i != 21 && i != 1610612736 && i != 1342177280 && i != 4) {
            throw new UnsupportedFormatException(format);
        } else if (i == 4) {
            // Input that is already in the output encoding yields UNSET rather than a new format.
            return PcmFormat.UNSET;
        } else {
            return new PcmFormat(format.sampleRate, format.channelCount, 4);
        }
    }
}
