/*
 * Single-method test that reports whether a given object satisfies some condition.
 */
package app.support;

public interface Predicate {
    boolean apply(Object item);
}
