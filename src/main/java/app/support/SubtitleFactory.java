package app.support;

import android.graphics.Bitmap;

/** Receives decoded images and is released when done. */
public interface SubtitleFactory {
    void onBitmap(Bitmap bitmap, ImageTransform transform);

    /**
     * Called when no more images are to be passed.
     */
    void release();
}
