package app.support;

/** String helpers with Kotlin's semantics. */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        // Replaces every occurrence, not just the first one.
        return text.replace(oldValue, newValue);
    }

    public static boolean areEqual(Object first, Object second) {
        // Null equals only null; otherwise first.equals decides.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean startsWith(boolean ignoreCase, String text, String prefix) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
