package app.support;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenia.flix.NativeGameActivity;

/**
 * Builds one round A/B/X/Y button of the on-screen controls; the given listener places it inside
 * the face-button group. The ps1 layout shows the PlayStation symbols on the same slots.
 */
public final class FaceButtonFactory {
    public final NativeGameActivity activity;
    public final boolean ps1;
    public final float scale;
    public final FaceButtonStyle style;
    public final DpScaler dpScaler;

    public FaceButtonFactory(NativeGameActivity activity, boolean ps1, float scale, FaceButtonStyle style, DpScaler dpScaler) {
        this.activity = activity;
        this.ps1 = ps1;
        this.scale = scale;
        this.style = style;
        this.dpScaler = dpScaler;
    }

    /**
     * Only the ps1 layout renames buttons. Unknown tags, and every tag on other layouts, are shown
     * unchanged.
     */
    private String label(String tag) {
        if (!this.ps1) {
            return tag;
        }
        switch (tag) {
            case "A":
                return "✕";
            case "B":
                return "○";
            case "X":
                return "□";
            case "Y":
                return "△";
            default:
                return tag;
        }
    }

    public final Object create(String tag, ChannelListener positioner) {
        TextView textView = new TextView(this.activity);
        textView.setText(label(tag));
        // The tag keeps the A/B/X/Y name for the touch listener and the style.
        textView.setTag(tag);
        // -1 is opaque white as an ARGB int.
        textView.setTextColor(-1);
        textView.setTextSize(20.0f * this.scale);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // 17 is Gravity.CENTER, which centres the symbol in the round button.
        textView.setGravity(17);
        // Starts in the unpressed look; the touch listener swaps the drawable on press.
        textView.setBackground((Drawable) this.style.invoke(Boolean.FALSE, tag));
        // A 58 dp square converted to pixels, while the text size follows scale instead.
        int size = this.dpScaler.invoke(58);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        // The positioner fills the params before they are attached to the view.
        positioner.invoke(layoutParams);
        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
