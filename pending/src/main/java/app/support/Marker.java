package app.support;

/**
 * Has no members; it only marks types that implement it.
 */
public interface Marker {}
