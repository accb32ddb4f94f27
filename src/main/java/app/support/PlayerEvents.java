/*
 * Wraps a media3 FlagSet so that two instances are equal, and hash alike, exactly when their flag
 * sets are equal. The static block runs once when the class loads and keeps none of its results.
 */
package app.support;

import android.util.SparseBooleanArray;

import androidx.media3.common.FlagSet;
import androidx.media3.common.util.Assertions;

public final class PlayerEvents {
    public final FlagSet key;

    static {
        new SparseBooleanArray();
        Assertions.checkState(!false);
        Integer.toString(0, Character.MAX_RADIX);
    }

    public PlayerEvents(FlagSet flags) {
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
