package app.support;

/** Trace id shared by the emoji loading sections. */
public final class EmojiTrace {
    /**
     * Shared mutable static; every emoji loading section uses this one value.
     */
    public static int traceId;

    private EmojiTrace() {
    }
}
