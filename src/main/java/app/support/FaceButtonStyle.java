/*
 * Builds the oval background for an on-screen face button from a focus flag and a button tag,
 * which arrive as untyped arguments through EpgProvider.invoke. When filled is set, A, B, X and Y
 * each get their own fill and outline colors, and other tags fall back to fixed colors. When
 * filled is not set, every tag shares one focused fill and one outline. The outline width comes
 * from the DpScaler.
 */
package app.support;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.pribenia.flix.NativeGameActivity;

public final class FaceButtonStyle implements EpgProvider {
    public final boolean filled;
    public final DpScaler dimens;

    public FaceButtonStyle(boolean filled, DpScaler dimens) {
        this.filled = filled;
        this.dimens = dimens;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        // The casts throw ClassCastException unless o is a Boolean and o2 is a String; a null o
        // fails when it is unboxed.
        boolean isFocused = (Boolean) o;
        String tag = (String) o2;
        int mode = NativeGameActivity.currentMode;
        // A null tag is rejected with NullPointerException here, before any color lookup.
        tag.getClass();
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        if (isFocused) {
            int fill = filled ? getButtonFillColor(tag) : Color.parseColor("#AAEF4444");
            bg.setColor(fill);
        } else {
            // Unfocused buttons get one translucent fill whatever filled and tag are; only the
            // outline still varies.
            bg.setColor(Color.parseColor("#44000000"));
        }
        int strokeColor = filled ? getButtonColor(tag) : Color.parseColor("#88FFFFFF");
        // The stroke width is whatever dimens returns for 2, read through Number so that any
        // numeric result type works.
        bg.setStroke(((Number) dimens.invoke(2)).intValue(), strokeColor);
        return bg;
    }

    // Translucent fill for the A/B/X/Y face buttons, red for anything else.
    private static int getButtonFillColor(String tag) {
        switch (tag) {
            case "A":
                return Color.parseColor("#AAEF5350");
            case "B":
                return Color.parseColor("#AA29B6F6");
            case "X":
                return Color.parseColor("#AA00E676");
            case "Y":
                return Color.parseColor("#AAEC407A");
            default:
                return Color.parseColor("#AAEF4444");
        }
    }

    // Opaque outline for the A/B/X/Y face buttons, translucent white for anything else.
    private static int getButtonColor(String tag) {
        switch (tag) {
            case "A":
                return Color.parseColor("#EF5350");
            case "B":
                return Color.parseColor("#29B6F6");
            case "X":
                return Color.parseColor("#00E676");
            case "Y":
                return Color.parseColor("#EC407A");
            default:
                return Color.parseColor("#88FFFFFF");
        }
    }
}
