package app.support;

import android.graphics.Path;

/**
 * A straight line to (x, y).
 */
public final class LineOperation extends PathOperation {
    public float x;
    public float y;

    @Override
    protected void apply(Path path) {
        // Draws from the path's current point; x and y are absolute coordinates, not offsets.
        path.lineTo(x, y);
    }
}
