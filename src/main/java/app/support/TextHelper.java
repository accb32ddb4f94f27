package app.support;

import android.widget.TextView;

/** Applies text appearance and sizing settings to one text view. */
public final class TextHelper {
    public final TextView view;

    /**
     * Holds the one view that every setting of this helper is applied to.
     */
    public TextHelper(TextView view) {
        this.view = view;
    }
}
