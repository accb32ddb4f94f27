/*
 * Restyles an AlertDialog's views in place when run. It sets the window background, the title text
 * and its container, the list background, dividers and rows, and the negative button. Each part is
 * looked up first and skipped if it is absent, so views that do not exist yet are left alone. A
 * null dialog makes run do nothing.
 */
package app.support;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gw.razor.R;

public final class DialogStyler implements Runnable {
    private final AlertDialog dialog;

    public DialogStyler(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        AlertDialog dialog = this.dialog;
        if (dialog == null) return;

        // Any exception from a lookup or styling call is swallowed, so the remaining steps are
        // skipped but the caller never sees a failure.
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.bg_dialog_input);
            }

            // Style Title
            int titleId = dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android");
            // getIdentifier returns 0 when no alertTitle id is found, so the title step is skipped
            // instead of looking up id 0.
            if (titleId > 0) {
                View view = dialog.findViewById(titleId);
                if (view instanceof TextView) {
                    TextView tv_title = (TextView) view;
                    tv_title.setTextColor(0xFFFF9800);
                    // One-argument setTextSize uses scaled pixels, so the sizes 16 and 14 follow
                    // the user's font scale.
                    tv_title.setTextSize(16);
                    ViewParent parent = tv_title.getParent();
                    if (parent instanceof View) {
                        ((View) parent).setBackgroundColor(0xFF1A0102);
                    }
                }
            }

            // Style ListView
            ListView listView = dialog.getListView();
            if (listView != null) {
                listView.setBackgroundColor(0xFF1A0102);
                listView.setDivider(new ColorDrawable(0x66FF9800));
                listView.setDividerHeight(1);

                // Only rows currently laid out as children are restyled; rows the list creates
                // later, for example on scroll, keep their default look.
                int childCount = listView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = listView.getChildAt(i);
                    if (view instanceof TextView) {
                        TextView tv_child = (TextView) view;
                        tv_child.setTextColor(0xFFFFFFFF);
                        tv_child.setTextSize(14);
                        CharSequence text = tv_child.getText();
                        // Rows whose text starts with a check mark get the title's text color
                        // instead of white.
                        if (text != null && text.toString().startsWith("\u2713")) {
                            tv_child.setTextColor(0xFFFF9800);
                        }
                    }
                }
            }

            // Style Buttons
            Button button = dialog.getButton(-2); // BUTTON_NEGATIVE
            // getButton returns null when the dialog has no negative button, and then no button
            // styling happens.
            if (button != null) {
                button.setTextColor(0xFFFFFFFF);
                button.setBackgroundResource(R.drawable.bg_dialog_btn_selector);
                ViewParent parent = button.getParent();
                if (parent instanceof View) {
                    ((View) parent).setBackgroundColor(0xFF1A0102);
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
