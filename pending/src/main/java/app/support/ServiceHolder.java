package app.support;

/**
 * Holds the context plus settings and controller, which are set later; volatile keeps writes
 * visible across threads.
 */
public final class ServiceHolder {

    public final AppContext context;
    public volatile ConfigStore settings;
    public volatile StatusController controller;

    public ServiceHolder(AppContext context) {
        this.context = context;
    }
}
