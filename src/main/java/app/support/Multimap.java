package app.support;

/**
 * A map from each key to a collection of values; key views keep a reference to their multimap.
 */
public interface Multimap {
}
