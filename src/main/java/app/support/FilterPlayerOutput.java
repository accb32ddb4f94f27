package app.support;

/** An output that passes what it receives on to its child. */
public final class FilterPlayerOutput {
    /**
     * Typed Object, so the child can be any kind of output.
     */
    public final Object child;

    public FilterPlayerOutput(Object child) {
        this.child = child;
    }
}
