package app.support;

import java.io.EOFException;
import java.nio.charset.StandardCharsets;

/**
 * A growable in-memory byte queue: writes append at the end, reads take from the front.
 */
public final class Buffer implements ByteSource, BufferedSink {
    public long size;
    private byte[] data = new byte[64];
    private int head;

    private void require(long count) {
        if (size < count) {
            throw sneakyThrow(new EOFException());
        }
    }

    private void ensureRoom(int extra) {
        int end = head + (int) size;
        if (end + extra <= data.length) {
            return;
        }
        byte[] next = new byte[Math.max(data.length * 2, (int) size + extra)];
        System.arraycopy(data, head, next, 0, (int) size);
        data = next;
        head = 0;
    }

    public Buffer writeByte(int b) {
        ensureRoom(1);
        data[head + (int) size] = (byte) b;
        size++;
        return this;
    }

    public Buffer write(byte[] source, int offset, int count) {
        ensureRoom(count);
        System.arraycopy(source, offset, data, head + (int) size, count);
        size += count;
        return this;
    }

    public Buffer writeUtf8(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        return write(bytes, 0, bytes.length);
    }

    public void clear() {
        skip(size);
    }

    @Override
    public Buffer buffer() {
        return this;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        if (size == 0) {
            return -1L;
        }
        int count = (int) Math.min(byteCount, size);
        sink.write(data, head, count);
        skip(count);
        return count;
    }

    @Override
    public long readAll(Buffer sink) {
        long count = size;
        if (count > 0) {
            sink.write(data, head, (int) count);
            skip(count);
        }
        return count;
    }

    @Override
    public void skip(long byteCount) {
        require(byteCount);
        head += (int) byteCount;
        size -= byteCount;
        if (size == 0) {
            head = 0;
        }
    }

    @Override
    public byte readByte() {
        require(1);
        byte b = data[head];
        skip(1);
        return b;
    }

    @Override
    public int readInt() {
        require(4);
        int value = (data[head] & 255) << 24 | (data[head + 1] & 255) << 16
                | (data[head + 2] & 255) << 8 | (data[head + 3] & 255);
        skip(4);
        return value;
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void close() {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
