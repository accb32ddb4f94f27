package app.support;

/** Small string and flag helpers shared by many callers. */
public final class StringFormat {
    private StringFormat() {
    }

    public static String concat(Object first, Object second) {
        // String.valueOf turns a null first into "null" instead of throwing.
        return String.valueOf(first) + second;
    }

    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    /** "vod_" + 12 gives "vod_12". */
    public static String buildKey(Object id, String prefix) {
        return prefix + id;
    }

    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    public static int ordinal(Enum<?> value) {
        // Null gives -1, which never clashes with a real ordinal.
        return value == null ? -1 : value.ordinal();
    }

    /** Bundle field keys: each number written in radix 36. */
    public static String[] fieldKeys(int... fields) {
        String[] keys = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // In radix 36, 10 gives "a" and 36 gives "10".
            keys[i] = Integer.toString(fields[i], 36);
        }
        return keys;
    }

    /** Renderer capability flags: format support, adaptive support, tunneling, hardware acceleration. */
    public static int capabilities(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAcceleration) {
        // OR merges the values, so each must use its own bits.
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAcceleration;
    }
}
