package app.support;

/**
 * A mutable flag shared between a view and its listener: pressed for an on-screen button,
 * enabled for a settings toggle.
 */
public final class TouchPointer {
    /**
     * Both flags start false, so a new button starts released and a new toggle starts off.
     */
    public boolean pressed;
    public boolean enabled;
}
