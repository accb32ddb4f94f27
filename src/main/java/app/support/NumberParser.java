package app.support;

/**
 * Number parsing that gives null instead of throwing.
 */
public abstract class NumberParser {
    /** The decimal integer in str, or null when str is not one or does not fit an int. */
    public static Integer parseOrNull(String str) {
        return NumberParser2.parseInteger(str);
    }

    /** The decimal number in str, or null when str is not one. */
    public static Double parseDoubleOrNull(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Double.parseDouble also accepts surrounding whitespace, exponents, "NaN", "Infinity"
            // and a trailing d or f: " 1e3 " gives 1000.0.
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
