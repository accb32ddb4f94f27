package app.support;

/**
 * Holds the application object for code that needs it later.
 */
public final class AppHolder {
    public final Object app;

    public AppHolder(Object app) {
        this.app = app;
    }
}
