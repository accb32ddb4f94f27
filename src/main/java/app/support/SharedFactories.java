package app.support;

/** The loader shared by every caller that passes models through unchanged. */
public final class SharedFactories {
    /**
     * Built once when the class loads and shared by every caller, so it must carry no per-caller
     * state.
     */
    public static final ProcessorFactory defaultFactory = new WrappedFactory(null, 9);

    private SharedFactories() {
    }
}
