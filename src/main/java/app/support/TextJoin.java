package app.support;

/**
 * Builds messages around a value.
 */
public final class TextJoin {
    private TextJoin() {
    }

    /**
     * prefix, value and suffix joined, e.g. wrap(5, "endIndex < beginIndex: ", " < 0") gives
     * "endIndex < beginIndex: 5 < 0".
     */
    public static String wrap(int value, String prefix, String suffix) {
        // The value is written in decimal, with a minus sign when it is negative.
        return prefix + value + suffix;
    }
}
