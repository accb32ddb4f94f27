package app.support;

/** Hosts a screen manager. */
public final class ControllerHost {
    public final ScreenManager manager;

    /**
     * The manager is fixed for the life of the host.
     */
    public ControllerHost(ScreenManager manager) {
        this.manager = manager;
    }
}
