/*
 * Immutable key pairing an int with a boolean, with value-based equals and hashCode.
 */
package app.support;

public final class PairKey {
    public final int code;
    public final boolean flag;

    public PairKey(int code, boolean integerCheck) {
        this.code = code;
        this.flag = integerCheck;
    }

    @Override
    public final int hashCode() {
        // Folds the flag into the hash: code 5 with flag true hashes to 5 * 31 + 1 = 156.
        return (this.code * 31) + (this.flag ? 1 : 0);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean r = true;
        if (this != obj) {
            // Requires the exact class, so a subclass instance never equals a PairKey.
            if (obj == null || PairKey.class != obj.getClass()) {
                r = false;
            } else {
                PairKey other = (PairKey) obj;
                if (this.code != other.code || this.flag != other.flag) {
                    r = false;
                }
            }
        }
        return r;
    }
}
