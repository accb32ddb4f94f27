package app.support;

/**
 * Base of player event callbacks; it declares nothing itself.
 */
public interface EventCallback {
}
