package app.support;

/** Makes a new, empty instance of one type. */
public interface InstanceConstructor {
    /**
     * Called once for each object needed, and returns it empty.
     */
    Object construct();
}
