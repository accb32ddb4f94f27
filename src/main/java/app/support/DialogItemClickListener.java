/*
 * Handles a tap on a dialog list row by passing the row position to the builder's click listener
 * along with the shown dialog. It then dismisses the dialog unless the list is single-choice,
 * where the dialog stays open for further picks.
 */
package app.support;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams dialogBuilder;
    public final DialogHolder dialogHolder;

    public DialogItemClickListener(AlertParams dialogBuilder, DialogHolder dialogHolder) {
        this.dialogBuilder = dialogBuilder;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        DialogInterface.OnClickListener listener = this.dialogBuilder.onClickListener;
        listener.onClick(dialogHolder.dialog, position);
        if (!this.dialogBuilder.isSingleChoice) {
            this.dialogHolder.dialog.dismiss();
        }
    }
}
