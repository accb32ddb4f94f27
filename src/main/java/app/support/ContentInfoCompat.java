package app.support;

/**
 * Content offered to a view (clip, source, flags), read through its platform wrapper.
 */
public final class ContentInfoCompat {
    public final ContentInfoImpl impl;

    public ContentInfoCompat(ContentInfoImpl impl) {
        this.impl = impl;
    }

    @Override
    public String toString() {
        // Prints the wrapped content.
        return impl.toString();
    }
}
