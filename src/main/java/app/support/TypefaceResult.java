package app.support;

import android.graphics.Typeface;

/**
 * The outcome of a font request: the typeface, or a failure reason (result is 0 on success).
 */
public final class TypefaceResult {
    public final Typeface typeface;
    public final int result;

    /**
     * For failures only: a reason of 0 would read as success with a null typeface.
     */
    public TypefaceResult(int result) {
        this.typeface = null;
        this.result = result;
    }

    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }

    public boolean isSuccess() {
        return result == 0;
    }
}
