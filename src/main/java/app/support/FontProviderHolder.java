package app.support;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

/** Builds typefaces from provider fonts. */
public final class FontProviderHolder {
    public static final FontProviderHolder instance = new FontProviderHolder();

    public Typeface buildTypeface(Context context, FontResult[] fonts, int flags) {
        // With a null cancellation signal, the build runs to its end once started.
        return FontsContractCompat.buildTypeface(context, null, fonts);
    }
}
