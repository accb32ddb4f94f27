package app.support;

import java.io.Closeable;

import okhttp3.MediaType;

/** An HTTP response body: its type, its length (-1 when unknown) and the bytes to read once. */
public abstract class HttpBody implements Closeable {
    /** The character reader made on first use, reused by later reads. */
    public BodyReader reader;

    public abstract MediaType contentType();

    public abstract long contentLength();

    public abstract ByteSource source();

    @Override
    public void close() {
        // Closing the body closes its source, so read it before closing.
        source().close();
    }
}
