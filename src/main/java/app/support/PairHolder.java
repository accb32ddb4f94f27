package app.support;

/** Two values kept together. */
public final class PairHolder {
    /**
     * Values are kept as given, null included, and never replaced.
     */
    public final Object first;
    public final Object second;

    public PairHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
