package app.support;

import android.graphics.Typeface;

/**
 * The state shared by a loaded service: for emoji, the typeface and the glyph metadata read from
 * the font file. Loaders built on it extend this class.
 */
public class StatusController {
    public final Typeface typeface;
    public final Object metadata;

    public StatusController(Typeface typeface, Object metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }

    /**
     * For subclasses with no typeface or metadata; both fields are then null.
     */
    protected StatusController() {
        this(null, null);
    }
}
