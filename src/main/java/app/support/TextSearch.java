package app.support;

import java.util.Locale;

/**
 * Searches in text. In indexOf and lastIndexOf, flag 4 asks for a case-sensitive search.
 */
public final class TextSearch {
    private TextSearch() {
    }

    /**
     * With ignoreCase both strings are lowercased in the root locale, so the result does not
     * depend on the device language.
     */
    public static boolean contains(String text, String part, boolean ignoreCase) {
        if (ignoreCase) {
            return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
        }
        return text.contains(part);
    }

    public static int indexOf(String text, char c, int startIndex, int flags) {
        // Only bit 4 is checked; other flag bits change nothing.
        if ((flags & 4) != 0) {
            return text.indexOf(c, startIndex);
        }
        return text.toLowerCase(Locale.ROOT).indexOf(Character.toLowerCase(c), startIndex);
    }

    public static int lastIndexOf(String text, char c, int startIndex, int flags) {
        if ((flags & 4) != 0) {
            return text.lastIndexOf(c, startIndex);
        }
        return text.toLowerCase(Locale.ROOT).lastIndexOf(Character.toLowerCase(c), startIndex);
    }
}
