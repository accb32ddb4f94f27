package app.support;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

public abstract class TextViewHelper {
    /**
     * Small wrappers that make direct calls to these newer platform APIs. Callers must check the
     * API level first.
     */
    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    public static CharSequence toCharSequence(PrecomputedText precomputedText) {
        return precomputedText;
    }

    public static void setFirstBaselineTopHeight(TextView textView, int baselineTopHeight) {
        textView.setFirstBaselineToTopHeight(baselineTopHeight);
    }

    public static PrecomputedText.Params getTextMetricsParams(TextView textView) {
        return textView.getTextMetricsParams();
    }
}
