package app.support;

/**
 * Keys of creation extras.
 */
public final class CommonUtilsCompat {
    /** The key under which a view model is stored. */
    public static final Object VIEW_MODEL_KEY = new Object();

    /**
     * No instances. The key is a plain Object, so a lookup matches it by identity only.
     */
    private CommonUtilsCompat() {
    }
}
