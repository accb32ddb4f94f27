package app.support;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

/**
 * What an alert dialog is built from: list, click and dismiss listeners, icon or custom view.
 */
public final class AlertParams {
    public ListAdapter adapter;
    public DialogInterface.OnClickListener onClickListener;
    public DialogInterface.OnDismissListener onDismissListener;
    public View view;
    public int iconId;
    public boolean isSingleChoice;
}
