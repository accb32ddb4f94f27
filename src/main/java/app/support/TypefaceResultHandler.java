package app.support;

/**
 * Receives the outcome of a font request.
 */
public interface TypefaceResultHandler {
    /**
     * Gets either a typeface or a nonzero failure reason.
     */
    void onResult(TypefaceResult result);
}
