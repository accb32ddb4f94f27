package app.support;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * One step of a shape outline, drawn into a path under a transform.
 */
public abstract class PathOperation {
    protected final Matrix matrix = new Matrix();

    /** Draws the step into path in untransformed coordinates, then puts the transform back. */
    public final void applyToPath(Matrix transform, Path path) {
        // When transform has no inverse, invert returns false and matrix keeps its previous value.
        transform.invert(matrix);
        path.transform(matrix);
        apply(path);
        path.transform(transform);
    }

    protected abstract void apply(Path path);
}
