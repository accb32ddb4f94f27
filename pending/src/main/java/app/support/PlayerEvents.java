package app.support;

import android.util.SparseBooleanArray;

/**
 * Equality and hash come only from the wrapped flags. A null key makes equals and hashCode throw.
 */
public final class PlayerEvents {
    public final EventFlags key;

    static {
        new SparseBooleanArray();
        zd0.check(!false);
        pp1.toRadixString(0);
    }

    public PlayerEvents(EventFlags flags) {
        this.key = flags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerEvents)) {
            return false;
        }
        return this.key.equals(((PlayerEvents) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
