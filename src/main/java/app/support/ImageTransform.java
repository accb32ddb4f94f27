package app.support;

import android.graphics.Bitmap;

/** Turns one bitmap into another (scaled, cropped, ...). */
public interface ImageTransform {
    Bitmap transform(Bitmap bitmap);
}
