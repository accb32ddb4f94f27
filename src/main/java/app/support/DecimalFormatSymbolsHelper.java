/*
 * Returns ICU decimal format symbols for a locale by calling the android.icu
 * DecimalFormatSymbols.getInstance factory.
 */
package app.support;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

public abstract class DecimalFormatSymbolsHelper {
    public static DecimalFormatSymbols getFormatSymbols(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }
}
