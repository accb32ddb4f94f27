package app.support;

/**
 * Marker type with no members.
 */
public interface BaseMarker {
}
