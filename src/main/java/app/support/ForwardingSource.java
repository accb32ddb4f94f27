package app.support;

/**
 * A Source2 that passes every call to delegate; subclasses override what they change.
 */
public abstract class ForwardingSource implements Source2 {
    public final Source delegate;

    public ForwardingSource(Source delegate) {
        this.delegate = delegate;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        return delegate.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() {
        // Closing this also closes delegate.
        delegate.close();
    }
}
