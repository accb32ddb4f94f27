package app.support;

import java.util.concurrent.Executor;

/** State shared with a font load: the executor it runs on, set under mLock. */
public class ProviderState {
    public final Object mLock = new Object();
    /**
     * Read and write only while holding mLock.
     */
    public Executor mExecutor;
}
