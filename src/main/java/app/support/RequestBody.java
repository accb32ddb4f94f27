package app.support;

/**
 * Body of an HTTP request: its type, its length (-1 when unknown) and its bytes.
 */
public abstract class RequestBody {
    public abstract MediaType contentType();

    /**
     * Override when the length is known; -1 means unknown.
     */
    public long contentLength() {
        return -1L;
    }

    public abstract void writeTo(BufferedSink sink);
}
