package app.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Small stream and collection helpers.
 */
public final class Util {
    private Util() {
    }

    /**
     * Reads a big-endian 3-byte unsigned value.
     */
    public static int readMedium(Source source) {
        // Bytes 01 02 03 give 66051; & 255 stops sign extension.
        return (source.readByte() & 255) << 16 | (source.readByte() & 255) << 8 | (source.readByte() & 255);
    }

    public static <T> List<T> immutableCopy(List<T> list) {
        // Copied first, so later edits to list never show through.
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
