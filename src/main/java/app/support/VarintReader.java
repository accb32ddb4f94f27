package app.support;

/** Reads EBML variable-length integers; lastLength is the byte length of the last one read. */
public final class VarintReader {
    private final byte[] scratch = new byte[8];
    public int lastLength;

    /** Byte length of a varint from its first byte, or -1 when no length bit is set. */
    public static int parseUnsignedVarintLength(int firstByte) {
        for (int i = 0; i < 8; i++) {
            // Leading zero bits plus one: 0x81 gives 1, 0x40 gives 2, 0x01 gives 8.
            if ((firstByte & (0x80 >> i)) != 0) {
                return i + 1;
            }
        }
        // Only a zero first byte gets here.
        return -1;
    }

    /**
     * Reads one varint; with removeLengthMask the length bit is dropped from the value. Returns
     * -1 at the end of input when allowEndOfInput, and -2 for a length over maximumAllowedLength.
     */
    public long readUnsignedVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) {
        if (!input.readFullyOrEof(scratch, 0, 1, allowEndOfInput)) {
            return -1;
        }
        int length = parseUnsignedVarintLength(scratch[0] & 0xFF);
        if (length == -1) {
            throw new IllegalStateException("No valid varint length mask found");
        }
        // The first byte is already consumed; lastLength still reports the full span.
        if (length > maximumAllowedLength) {
            lastLength = length;
            return -2;
        }
        if (length > 1) {
            input.readFully(scratch, 1, length - 1);
        }
        long value = scratch[0] & 0xFF;
        if (removeLengthMask) {
            // Example: 0x81 gives 1 with removeLengthMask and 129 without it.
            value &= ~(0x80 >> (length - 1));
        }
        for (int i = 1; i < length; i++) {
            // Big-endian: unmasked bytes 0x40 0x05 give 0x4005.
            value = (value << 8) | (scratch[i] & 0xFF);
        }
        lastLength = length;
        return value;
    }
}
