package app.support;

import android.content.Context;

/**
 * Turns a size in dp, multiplied by the on-screen controls' scale, into whole pixels.
 */
public final class DpScaler {
    public final Context context;
    public final float scale;

    public DpScaler(Context context, float scale) {
        this.context = context;
        this.scale = scale;
    }

    public final Integer invoke(int dp) {
        // For example 10 dp at scale 1.25 and density 1.5 is 18.75, which the cast truncates to 18
        // px.
        return (int) (dp * this.scale * this.context.getResources().getDisplayMetrics().density);
    }
}
