package app.support;

/** A shared counter. */
public final class CounterHolder {
    /**
     * A mutable int, so a lambda that captured the holder can still change the count.
     */
    public int count;
}
