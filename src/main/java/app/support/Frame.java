package app.support;

import android.graphics.Bitmap;

/** One decoded video frame and when it should be shown. */
public final class Frame {
    /**
     * Time in microseconds at which bitmap should be shown.
     */
    public final long presentationTimeUs;
    public final Bitmap bitmap;

    public Frame(long presentationTimeUs, Bitmap bitmap) {
        this.presentationTimeUs = presentationTimeUs;
        this.bitmap = bitmap;
    }
}
