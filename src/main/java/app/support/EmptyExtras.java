package app.support;

/**
 * Creation extras with no entries.
 */
public final class EmptyExtras extends DefaultFactoryHolder {
    /**
     * Shared instance; the private constructor makes it the only one.
     */
    public static final EmptyExtras INSTANCE = new EmptyExtras();

    private EmptyExtras() {
        super(0);
    }
}
