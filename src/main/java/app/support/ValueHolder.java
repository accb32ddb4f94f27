package app.support;

/**
 * Mutable slot for a value that is only known after the objects pointing at it were built.
 */
public final class ValueHolder {
    /**
     * Null until set; readers must run after the value is filled in.
     */
    public Object value;
}
