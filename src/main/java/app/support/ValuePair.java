/*
 * Holds two values with null-safe equality, a hash built from both, and a "(first, second)" string
 * form.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class ValuePair implements Serializable {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ValuePair)) return false;
        ValuePair pair = (ValuePair) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the left
        // operand.
        return Intrinsics.areEqual(this.first, pair.first) && Intrinsics.areEqual(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        // Null parts hash as 0 and first is weighted by 31. Example: hashes 2 and 5 give 2*31+5 =
        // 67, while swapping them gives 5*31+2 = 157, so order matters.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.second;
        return hashCode + (obj2 != null ? obj2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
