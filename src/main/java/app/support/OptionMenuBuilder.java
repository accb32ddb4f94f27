package app.support;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Adds focusable option rows to a dialog built in code. Variant 0 is the kids sort menu, variant 1
 * the games settings menu (slightly larger rows). The rows go into a scrolling list that takes the
 * height the dialog has left, so what the dialog adds after them (its close button) keeps its own
 * height on a short screen.
 */
public final class OptionMenuBuilder {
    public final Activity activity;
    public final LinearLayout layout;
    public final float density;
    public final int variant;
    private LinearLayout rows;

    public OptionMenuBuilder(Activity activity, LinearLayout layout, float density, int variant) {
        this.activity = activity;
        this.layout = layout;
        this.density = density;
        this.variant = variant;
    }

    /** The action is a View.OnClickListener or a DialogProducer run on click. */
    public final TextView addOption(String label, Object action) {
        float density = this.density;
        TextView row = new TextView(this.activity);
        row.setText(label);
        // -1 is opaque white.
        row.setTextColor(-1);
        // Variant 1 gets 16sp text and 12dp vertical padding; any other variant gets 15sp and
        // 10dp.
        row.setTextSize(this.variant == 1 ? 16.0f : 15.0f);
        row.setFocusable(true);
        row.setClickable(true);
        // Padding is dp times density: at density 2.0, variant 1 rows get 24px top and bottom and
        // 24px at the sides.
        int vertical = (int) ((this.variant == 1 ? 12 : 10) * density);
        int horizontal = (int) (12 * density);
        row.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable focused = new GradientDrawable();
        focused.setColor(-1767148);
        focused.setCornerRadius(6 * density);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_focused}, focused);
        // The empty state set matches every state, so it must stay after the focused entry; the
        // first matching entry wins.
        background.addState(new int[0], new ColorDrawable(0));
        row.setBackground(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.bottomMargin = (int) (4 * density);
        row.setLayoutParams(params);
        // Any other action type, including null, leaves the row with no click listener.
        if (action instanceof View.OnClickListener) {
            row.setOnClickListener((View.OnClickListener) action);
        } else if (action instanceof DialogProducer) {
            row.setOnClickListener(v -> ((DialogProducer) action).invoke());
        }
        rows().addView(row);
        return row;
    }

    private LinearLayout rows() {
        // The list is made on the first row only, so a dialog with no options gets no empty scroll
        // area.
        if (this.rows == null) {
            this.rows = new LinearLayout(this.activity);
            this.rows.setOrientation(LinearLayout.VERTICAL);
            ScrollView scroll = new ScrollView(this.activity);
            scroll.addView(this.rows, new ScrollView.LayoutParams(-1, -2));
            // Height 0 with weight 1 takes only the room left, so views added later keep their own
            // height.
            this.layout.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1f));
        }
        return this.rows;
    }
}
