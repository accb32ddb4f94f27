package app.support;

/**
 * One end of a PairInfo; PairInfo only compares endpoints by reference.
 */
public interface Endpoint {
}
