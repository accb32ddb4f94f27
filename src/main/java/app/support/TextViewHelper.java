/*
 * Static pass-throughs to platform TextView and ICU APIs. They cover line-break strategy,
 * hyphenation frequency, compound-drawable tint list and mode, first-baseline-to-top height, and
 * text metrics params. They also return the digit strings of a DecimalFormatSymbols and expose a
 * PrecomputedText as a CharSequence. No state is kept.
 */
package app.support;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

public abstract class TextViewHelper {
    public static int getBreakStrategy(TextView textView) {
        return textView.getBreakStrategy();
    }

    public static ColorStateList getCompoundDrawableTintList(TextView textView) {
        return textView.getCompoundDrawableTintList();
    }

    public static PorterDuff.Mode getCompoundDrawableTintMode(TextView textView) {
        return textView.getCompoundDrawableTintMode();
    }

    public static int getHyphenationFrequency(TextView textView) {
        return textView.getHyphenationFrequency();
    }

    public static void setBreakStrategy(TextView textView, int i) {
        textView.setBreakStrategy(i);
    }

    public static void setCompoundDrawableTintList(TextView textView, ColorStateList colorStateList) {
        textView.setCompoundDrawableTintList(colorStateList);
    }

    public static void setCompoundDrawableTintMode(TextView textView, PorterDuff.Mode mode) {
        textView.setCompoundDrawableTintMode(mode);
    }

    public static void setHyphenationFrequency(TextView textView, int i) {
        textView.setHyphenationFrequency(i);
    }

    /**
     * Returns the ten strings used for the digits zero through nine in these symbols.
     */
    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    /**
     * PrecomputedText is itself a CharSequence, so the same object is returned unchanged.
     */
    public static CharSequence toCharSequence(PrecomputedText precomputedText) {
        return precomputedText;
    }

    /**
     * The height is in pixels and goes straight to setFirstBaselineToTopHeight.
     */
    public static void setFirstBaselineTopHeight(TextView textView, int baselineTopHeight) {
        textView.setFirstBaselineToTopHeight(baselineTopHeight);
    }

    public static PrecomputedText.Params getTextMetricsParams(TextView textView) {
        return textView.getTextMetricsParams();
    }
}
