package app.support;

import java.io.IOException;

/** Reads bytes of an image header. */
public interface ByteReader {
    short readUInt8() throws IOException;

    int readUInt16() throws IOException;

    int read(byte[] buffer, int byteCount) throws IOException;

    long skip(long count) throws IOException;
}
