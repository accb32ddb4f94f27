package app.support;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the coloured, focusable text buttons of the kids dialogs, sized in dp by the density.
 */
public final class DialogButtonFactory {
    public final Context context;
    public final float density;

    public DialogButtonFactory(Context context, float density) {
        this.context = context;
        this.density = density;
    }

    public final View createButton(String text, int color, View.OnClickListener listener) {
        TextView button = new TextView(this.context);
        button.setText(text);
        // Opaque white text.
        button.setTextColor(0xFFFFFFFF);
        button.setTextSize(14.0f);
        // Sizes are dp times density. E.g. at density 2.0, the 16 dp padding becomes 32 px.
        int h = (int) (16.0f * this.density);
        int v = (int) (10.0f * this.density);
        button.setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(6.0f * this.density);
        button.setBackground(background);
        // Focusable, so key navigation can reach the button and not only touch.
        button.setFocusable(true);
        button.setClickable(true);
        // -2 is WRAP_CONTENT on both axes.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMarginStart((int) (8.0f * this.density));
        button.setLayoutParams(params);
        button.setOnClickListener(listener);
        return button;
    }
}
