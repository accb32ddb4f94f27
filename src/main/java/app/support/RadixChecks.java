package app.support;

/**
 * Checks radix arguments of number parsing.
 */
public final class RadixChecks {
    private RadixChecks() {
    }

    /** Returns radix when it is within 2 to 36, else throws IllegalArgumentException. */
    public static int checkRadix(int radix) {
        // Character.MIN_RADIX is 2 and MAX_RADIX is 36, so for example radix 37 throws.
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }
}
