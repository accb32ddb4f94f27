/*
 * Builds styled TextView buttons for a NativeGameActivity through one invoke(o, o2) entry point
 * whose meaning depends on the type fixed at construction. Types 0 and 1 take an index and a label
 * and return a rounded, translucent, outlined tab sized for a LinearLayout and wired to a
 * TabTouchListener. Any other type, which the four-argument constructor always sets, takes a label
 * and a ChannelListener and returns a square button for a RelativeLayout. Every size passes
 * through resources.invoke, and every text size is multiplied by scale, so both vary together.
 */
package app.support;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenia.flix.NativeGameActivity;

public final class ButtonViewFactory implements EpgProvider {
    public final DpScaler resources;
    /**
     * Holds a DrawableFactory when built by the four-argument constructor and a NativeGameActivity
     * when built by the five-argument one; invoke casts it according to type.
     */
    public final Object argument;
    public final NativeGameActivity context;
    public final float scale;
    public final int type;

    /**
     * Always sets type 2, which selects the default branch of invoke, so argument is the
     * DrawableFactory used for the button background.
     */
    public ButtonViewFactory(final NativeGameActivity context, final float scale, final DrawableFactory argument, final DpScaler dpScaler) {
        this.type = 2;
        this.context = context;
        this.scale = scale;
        this.argument = argument;
        this.resources = dpScaler;
    }

    /**
     * Returns the built TextView. o and o2 are cast per branch, so callers must pass (String,
     * ChannelListener) for the default branch and (Integer, String) for types 0 and 1, or a
     * ClassCastException results.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int type = this.type;
        final DpScaler resources = this.resources;
        final Object argument = this.argument;
        final float scale = this.scale;
        final NativeGameActivity context = this.context;
        switch (type) {
            default: {
                final DrawableFactory drawableFactory = (DrawableFactory) argument;
                final String text = (String) o;
                final ChannelListener channelListener = (ChannelListener) o2;
                final int zero = NativeGameActivity.ZERO;
                // getClass() on each argument throws NullPointerException when it is null, before
                // any view is created.
                text.getClass();
                channelListener.getClass();
                final TextView textView = new TextView(context);
                textView.setText(text);
                // -1 as an ARGB int is opaque white.
                textView.setTextColor(-1);
                textView.setTextSize(22.0f * scale);
                // 17 equals Gravity.CENTER, so the label is centred both ways.
                textView.setGravity(17);
                // The background is whatever drawableFactory.invoke returns for Boolean.FALSE,
                // cast to Drawable.
                textView.setBackground((Drawable) drawableFactory.invoke(Boolean.FALSE));
                final Integer size = 50;
                // Width and height both come from resources.invoke(50), with the returned Number
                // truncated to an int pixel size, so the button is square.
                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((Number) resources.invoke(size)).intValue(), ((Number) resources.invoke(size)).intValue());
                // The listener gets the params before they are applied, so any rules or margins it
                // sets on them take effect on the next line.
                channelListener.invoke(layoutParams);
                textView.setLayoutParams(layoutParams);
                return textView;
            }
            // Type 1 tab: text at 14 times scale, corner radius from resources.invoke(8), a 60 by
            // 40 box and a margin of 4 on each side.
            case 1: {
                final NativeGameActivity nativeGameActivity = (NativeGameActivity) argument;
                final int index = (Integer) o;
                final String contentDescription = (String) o2;
                final int zero = NativeGameActivity.ZERO;
                contentDescription.getClass();
                final TextView textView = new TextView(context);
                textView.setText(contentDescription);
                textView.setTextColor(-1);
                textView.setTextSize(14.0f * scale);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setGravity(17);
                final GradientDrawable background2 = new GradientDrawable();
                background2.setCornerRadius(((Number) resources.invoke(8)).intValue());
                // #44000000 is black at alpha 0x44 and the 1-unit stroke #88FFFFFF is white at
                // alpha 0x88, so the tab stays see-through.
                background2.setColor(Color.parseColor("#44000000"));
                background2.setStroke(((Number) resources.invoke(1)).intValue(), Color.parseColor("#88FFFFFF"));
                textView.setBackground(background2);
                final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(((Number) resources.invoke(60)).intValue(), ((Number) resources.invoke(40)).intValue());
                final Integer margin = 4;
                layoutParams2.leftMargin = ((Number) resources.invoke(margin)).intValue();
                layoutParams2.rightMargin = ((Number) resources.invoke(margin)).intValue();
                textView.setLayoutParams(layoutParams2);
                // The same GradientDrawable set as the background is handed to the listener, so
                // touch handling can restyle this tab in place; the trailing 1 matches this
                // branch's type.
                textView.setOnTouchListener(new TabTouchListener(nativeGameActivity, index, background2, 1));
                return textView;
            }
            // Type 0 tab: same look as type 1 but smaller text (12), a tighter radius (6), a
            // wider, shorter 70 by 32 box and a margin of 8 on each side.
            case 0: {
                final NativeGameActivity nativeGameActivity2 = (NativeGameActivity) argument;
                final int index2 = (Integer) o;
                final String contentDescription2 = (String) o2;
                final int zero = NativeGameActivity.ZERO;
                contentDescription2.getClass();
                final TextView textView = new TextView(context);
                textView.setText(contentDescription2);
                textView.setTextColor(-1);
                textView.setTextSize(12.0f * scale);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setGravity(17);
                final GradientDrawable background3 = new GradientDrawable();
                background3.setCornerRadius(((Number) resources.invoke(6)).intValue());
                background3.setColor(Color.parseColor("#44000000"));
                background3.setStroke(((Number) resources.invoke(1)).intValue(), Color.parseColor("#88FFFFFF"));
                textView.setBackground(background3);
                final LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(((Number) resources.invoke(70)).intValue(), ((Number) resources.invoke(32)).intValue());
                final Integer margin = 8;
                layoutParams4.leftMargin = ((Number) resources.invoke(margin)).intValue();
                layoutParams4.rightMargin = ((Number) resources.invoke(margin)).intValue();
                textView.setLayoutParams(layoutParams4);
                // The trailing 0 mirrors this branch's type, as 1 does in the type 1 branch.
                textView.setOnTouchListener(new TabTouchListener(nativeGameActivity2, index2, background3, 0));
                return textView;
            }
        }
    }

    /**
     * Lets the caller choose type while argument receives the activity, so only types 0 and 1 fit:
     * any other value reaches the default branch, which casts argument to DrawableFactory.
     */
    public ButtonViewFactory(final NativeGameActivity context, final float scale, final DpScaler dpScaler, final NativeGameActivity activity, final int type) {
        this.type = type;
        this.context = context;
        this.scale = scale;
        this.resources = dpScaler;
        this.argument = activity;
    }
}
