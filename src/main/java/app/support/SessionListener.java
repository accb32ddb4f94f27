package app.support;

/**
 * Renders the frames a SessionTracker releases.
 */
public interface SessionListener {
}
