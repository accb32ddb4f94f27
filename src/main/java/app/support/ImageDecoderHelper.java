/*
 * Static helpers for platform calls: a PrecomputedText parameter builder made from a paint, and
 * fixed allocator or memory-size-policy settings for an ImageDecoder.
 */
package app.support;

import android.graphics.ImageDecoder;
import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class ImageDecoderHelper {
  public static void checkSource(Object obj) {
    // This method only casts its argument, so any object that is not an ImageDecoder.Source throws
    // ClassCastException.
    ImageDecoder.Source source = (ImageDecoder.Source) obj;
  }

  public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
    return new PrecomputedText.Params.Builder(textPaint);
  }

  public static void setHardwareAllocator(ImageDecoder imageDecoder) {
    imageDecoder.setAllocator(3);
  }

  public static void setMemoryPolicyDefault(ImageDecoder imageDecoder) {
    imageDecoder.setMemorySizePolicy(0);
  }

  public static void setSoftwareAllocator(ImageDecoder imageDecoder) {
    imageDecoder.setAllocator(1);
  }
}
