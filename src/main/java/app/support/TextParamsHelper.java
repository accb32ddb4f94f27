/*
 * Static wrapper that calls build on a PrecomputedText.Params builder and discards the Params it
 * returns.
 */
package app.support;

import android.text.PrecomputedText;

public abstract class TextParamsHelper {
    public static void build(PrecomputedText.Params.Builder builder) {
        builder.build();
    }
}
