package app.support;

/** Something switched on or off. */
public interface StateToggle {
    /**
     * True switches it on, false switches it off.
     */
    void apply(boolean enabled);
}
