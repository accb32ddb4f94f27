package app.support;

import java.util.Objects;

/**
 * String comparisons.
 */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean startsWith(boolean ignoreCase, String text, String prefix) {
        // Throws on a null text or prefix. A prefix longer than the text gives false.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean textEquals(String first, String second) {
        return Objects.equals(first, second);
    }
}
