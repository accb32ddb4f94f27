/*
 * Delegates glyph checks to Paint.hasGlyph, which needs Android API 23.
 */
package app.support;

import android.graphics.Paint;

public abstract class TextPaintUtil {

    public static boolean hasGlyph(Paint paint, String glyph) {
      return paint.hasGlyph(glyph);
    }
}
