package app.support;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Transformation of {@link Bitmap} resources that hands back the original resource when the
 * {@link Bitmap} is left unchanged.
 */
public abstract class BitmapTransformation implements PlayerFactory {

  /**
   * Returns a {@link Bitmap} that contains the result of applying a transformation to {@code
   * toTransform}, or {@code toTransform} itself when nothing was changed. {@code pool} can be used
   * to obtain intermediate {@link Bitmap}s.
   */
  public abstract Bitmap transformBitmap(
      BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

  @Override
  public final Resource createPlayer(
      Context context,
      Resource resource,
      int outWidth,
      int outHeight) {
    // Sizes that fail this check throw before the resource is read. Per the message, that means
    // zero or negative values other than the original-size marker.
    if (!Handlers.isValidSize(outWidth, outHeight)) {
      throw new IllegalArgumentException(
          "Cannot apply transformation on width: "
              + outWidth
              + " or height: "
              + outHeight
              + " less than or equal to zero and not Target.SIZE_ORIGINAL");
    }
    // Intermediate bitmaps for the transformation are drawn from the app-wide pool.
    BitmapPool pool = com.bumptech.glide.Glide.get(context).getBitmapPool();
    Bitmap toTransform = (Bitmap) resource.get();
    // Integer.MIN_VALUE stands for the original size of the bitmap.
    int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
    int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;
    Bitmap transformed = transformBitmap(pool, toTransform, targetWidth, targetHeight);
    final Resource result;
    // An unchanged bitmap keeps the caller's resource. A new bitmap is wrapped in a fresh resource
    // tied to the same pool.
    if (toTransform.equals(transformed)) {
      result = resource;
    } else {
      result = BitmapResource.obtain(transformed, pool);
    }
    return result;
  }
}
