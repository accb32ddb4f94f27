package app.support;

/**
 * Styleable attribute sets read from the theme.
 */
public final class MaterialStyleables {
    /** The AppCompat theme attributes. */
    public static final int[] themeAttrs = androidx.appcompat.R.styleable.AppCompatTheme;

    /**
     * Holds only constants and is never instantiated.
     */
    private MaterialStyleables() {
    }
}
