package app.support;

/**
 * Switches read once from system properties.
 */
public final class BuildFlags {
    /**
     * Set by -Dguava.concurrent.generate_cancellation_cause=true: cancellations then carry their
     * own cause and no shared outcome constants are kept.
     */
    public static final boolean DISABLED =
            Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));

    private BuildFlags() {
    }
}
