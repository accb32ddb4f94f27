/*
 * Holds one mutable int that is serializable and prints as its decimal value.
 */
package app.support;

import java.io.Serializable;

public final class IntBox implements Serializable {
    public int value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
