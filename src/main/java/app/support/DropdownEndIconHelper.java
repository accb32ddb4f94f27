package app.support;

import android.view.View;
import android.widget.TextView;

/**
 * The dropdown end icon of a text field and the text view it opens the list of.
 */
public class DropdownEndIconHelper {
    public final View endIconView;
    /**
     * Not final; set after construction to the view whose list the icon opens.
     */
    public TextView autoCompleteTextView;

    public DropdownEndIconHelper(View endIconView) {
        this.endIconView = endIconView;
    }
}
