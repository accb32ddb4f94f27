/*
 * Wraps a source so that each read goes straight to the delegate, and stores any IOException it
 * raises in the shared StreamState before rethrowing it, so holders of that state can inspect the
 * failure.
 */
package app.support;

import java.io.IOException;

public final class ErrorTrackingSource extends ForwardingSource {
    public final StreamState state;

    public ErrorTrackingSource(StreamState state, Source source) {
        super(source);
        this.state = state;
    }

    @Override
    public long read(Buffer buffer, long byteCount) {
        try {
            // A null buffer throws NullPointerException here, before the delegate is called.
            buffer.getClass();
            return delegate.read(buffer, byteCount);
        } catch (Exception e) {
            // The delegate may throw an undeclared IOException; remember it and rethrow.
            if (e instanceof IOException) {
                state.error = (IOException) e;
            }
            throw e;
        }
    }
}
