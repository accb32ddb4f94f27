package app.support;

import okhttp3.MediaType;

/** A response body already read into memory. */
public final class BufferedBody extends HttpBody {
    private final MediaType contentType;
    private final long contentLength;
    private final Buffer buffer;
    private final int kind;

    public BufferedBody(MediaType contentType, long contentLength, Buffer buffer, int kind) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.buffer = buffer;
        this.kind = kind;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public ByteSource source() {
        return buffer;
    }
}
