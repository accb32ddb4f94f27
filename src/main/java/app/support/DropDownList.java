package app.support;

import android.content.Context;
import android.widget.ListView;

/** The list of a drop-down popup; hoverRunnable is the pending hover-state refresh. */
public class DropDownList extends ListView {
    public Runnable hoverRunnable;

    public DropDownList(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        // While a hover refresh is pending, state changes are skipped; the default handling runs
        // only when none is pending.
        if (hoverRunnable == null) {
            super.drawableStateChanged();
        }
    }
}
