package app.support;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Alert dialog builder whose list, listeners, icon and custom view can be set as plain fields of
 * params before create().
 */
public final class ParamsDialogBuilder extends AlertDialog.Builder {
    public final AlertParams params = new AlertParams();

    public ParamsDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        // Params fields take effect only here, so changes after create do not reach that dialog.
        if (params.adapter != null) {
            setAdapter(params.adapter, params.onClickListener);
        }
        if (params.view != null) {
            // The view becomes the custom title, not the dialog body.
            setCustomTitle(params.view);
        }
        if (params.iconId != 0) {
            setIcon(params.iconId);
        }
        if (params.onDismissListener != null) {
            setOnDismissListener(params.onDismissListener);
        }
        return super.create();
    }
}
