package app.support;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.List;

/** "Pular este botão": leaves the button unmapped and opens the next quick mapping step. */
public final class SkipButtonListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;
    private final String systemName;
    private final List labels;
    private final int index;

    public SkipButtonListener(Dialog dialog, Activity activity, String systemName, List labels, int index) {
        this.dialog = dialog;
        this.activity = activity;
        this.systemName = systemName;
        this.labels = labels;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the next step opens, so only one mapping dialog is shown at a time.
        dialog.dismiss();
        // No bounds check happens here: index + 1 goes to showMappingStep as it is.
        Unit.showMappingStep(index + 1, activity, systemName, labels);
    }
}
