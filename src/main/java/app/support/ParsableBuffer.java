package app.support;

/**
 * A byte array read from position up to limit, with big-endian readers.
 */
public final class ParsableBuffer {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableBuffer(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public ParsableBuffer(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    /**
     * Makes the buffer hold limit bytes (growing data when needed) and rewinds it.
     */
    public void reset(int limit) {
        if (data.length < limit) {
            // Growing makes a new array; the old contents are not copied over.
            data = new byte[limit];
        }
        this.position = 0;
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public void readBytes(byte[] target, int offset, int length) {
        // Reads are not checked against limit; callers keep within bytesLeft.
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 255;
    }

    public int readUnsignedShort() {
        // Java reads the left operand first, so the first byte is the high one: 01 02 gives 258.
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readUnsignedInt24() {
        return readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    public long readUnsignedInt() {
        // The first byte is widened to long before the shift so a top byte of 0x80 or more stays
        // positive: FF 00 00 01 gives 4278190081.
        return (readUnsignedByte() & 255L) << 24 | readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    /**
     * Four bytes of which only the low 7 bits count (ID3 tag sizes).
     */
    public int readSynchSafeInt() {
        // Each byte's top bit must be clear: 00 00 02 01 gives 2*128+1 = 257.
        return readUnsignedByte() << 21 | readUnsignedByte() << 14 | readUnsignedByte() << 7 | readUnsignedByte();
    }
}
