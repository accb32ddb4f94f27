package app.support;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Charsets for decoding text; DEFAULT is UTF-8 like Kotlin's String(ByteArray). */
public final class TextCharsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    /**
     * DEFAULT and UTF_8 are the same charset, so either gives the same decoding.
     */
    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    private TextCharsets() {
    }
}
