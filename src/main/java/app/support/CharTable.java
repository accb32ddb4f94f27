package app.support;

/**
 * Lower-case hexadecimal digits, indexed by value.
 */
public final class CharTable {
    /**
     * Index with a value from 0 to 15; for example 11 gives 'b'.
     */
    public static final char[] CHARS = "0123456789abcdef".toCharArray();

    private CharTable() {
    }
}
