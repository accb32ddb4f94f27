/*
 * Marker interface that extends BaseMarker and declares no members of its own.
 */
package app.support;

public interface TypedMarker extends BaseMarker {
}
