package app.support;

/**
 * Marks types that implement it; UNINITIALIZED stands for a value not computed yet.
 */
public interface Marker {
    Marker UNINITIALIZED = new Marker() {};
}
