/*
 * Counts a character sequence as precomputed only when it is a PrecomputedText; the int goes
 * straight to SequenceFilter.
 */
package app.support;

import android.text.PrecomputedText;

public final class PrecomputedTextFilter extends SequenceFilter {
    @Override
    public final boolean isPrecomputed(final CharSequence charSequence) {
        return charSequence instanceof PrecomputedText;
    }

    public PrecomputedTextFilter(int i) {
        super(i);
    }
}
