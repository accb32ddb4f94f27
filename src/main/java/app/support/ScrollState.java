/*
 * Plain mutable holder of scroll fields with no logic. Every field is public and starts at Java's
 * default value.
 */
package app.support;

public final class ScrollState {
    public int index;
    public int count;
    public int offset;
    public boolean active;
    public boolean pending;
    public int mode;
}
