/*
 * Exposes the first value, last value and step of an integer progression.
 */
package app.support;

public interface IntSpan {
    int getFirst();

    int getLast();

    int getStep();
}
