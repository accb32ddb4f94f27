package app.support;

/**
 * Common base of player and transformation factories; it declares nothing itself.
 */
public interface PlayerFactoryBase {
}
