/*
 * Immutable holder for one boolean flag fixed when constructed.
 */
package app.support;

public final class FlagHolder {
    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
