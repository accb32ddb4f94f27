package app.support;

/** Starts a StringBuilder with the given parts in order. */
public final class StringChain {
    private StringChain() {
    }

    public static StringBuilder of(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // A null part appends the text "null", as StringBuilder does.
            sb.append(part);
        }
        return sb;
    }
}
