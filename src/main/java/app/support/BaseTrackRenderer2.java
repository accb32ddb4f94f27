package app.support;

/**
 * Base of the player's track renderers.
 */
public abstract class BaseTrackRenderer2 {
}
