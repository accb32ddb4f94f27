package app.support;

/**
 * Value made by its initializer on first use, then kept; safe to read from any thread.
 */
public final class LazyValue implements kotlin.Lazy<Object> {
    private DialogProducer initializer;
    private volatile Object value;
    private volatile boolean initialized;

    public LazyValue(DialogProducer initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object getValue() {
        if (!initialized) {
            synchronized (this) {
                // Checked again under the lock, since another thread may have finished
                // initializing while this one waited.
                if (!initialized) {
                    value = initializer.invoke();
                    // Set only after value is written, so any reader that sees true through the
                    // volatile flag also sees the value.
                    initialized = true;
                    // Dropping the initializer releases whatever it holds once it can no longer
                    // run.
                    initializer = null;
                }
            }
        }
        return value;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }
}
