package app.support;

import androidx.media3.common.text.Cue;

/**
 * Copies a cue with a new line position; line is read as lineType says (1 line number, 0 fraction).
 */
public final class CueBuilder {
    public final Cue.Builder builder;
    public float line;
    public int lineType;

    public CueBuilder(Cue cue) {
        this.builder = cue.buildUpon();
        this.line = cue.line;
        this.lineType = cue.lineType;
    }

    public Cue build() {
        // line and lineType are applied together; change both when switching between a line number
        // and a fraction.
        return builder.setLine(line, lineType).build();
    }
}
