package app.support;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Adds text buttons to a dialog's button row, sized in dp; the primary button is red, the others
 * grey, and a focused button gets a white outline for remote control users.
 */
public final class ButtonRow {
    public final Context context;
    public final LinearLayout row;
    public final float density;

    public ButtonRow(Context context, LinearLayout row, float density) {
        this.context = context;
        this.row = row;
        this.density = density;
    }

    private GradientDrawable shape(int color, boolean outlined) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(8 * this.density);
        drawable.setColor(color);
        if (outlined) {
            drawable.setStroke((int) (2 * this.density), Color.WHITE);
        }
        return drawable;
    }

    public final TextView addButton(String text, boolean primary, View.OnClickListener listener) {
        float density = this.density;
        TextView button = new TextView(this.context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(14.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        button.setFocusable(true);
        button.setClickable(true);
        int color = primary ? Color.parseColor("#EF4444") : Color.parseColor("#333333");
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_focused}, shape(color, true));
        background.addState(new int[0], shape(color, false));
        button.setBackground(background);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.leftMargin = (int) (8 * density);
        this.row.addView(button, params);
        return button;
    }
}
