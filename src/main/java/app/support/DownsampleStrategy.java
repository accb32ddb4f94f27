/*
 * Computes the scale factor and the rounding code for image downsampling, based on one of four
 * fixed modes. scaleFactor fits the image inside the request in mode 2, fills the request in mode
 * 1, and fits without enlarging in mode 0. Any other mode keeps the original size. sampleSize
 * turns the same mode into a rounding code. Mode 0 defers to the fit-center strategy whenever
 * scaling is needed. The option key defaults to the fill mode, CENTER_OUTSIDE.
 */
package app.support;

public final class DownsampleStrategy {
    public static final DownsampleStrategy FIT_CENTER = new DownsampleStrategy(2);
    public static final DownsampleStrategy CENTER_INSIDE = new DownsampleStrategy(0);
    public static final DownsampleStrategy CENTER_OUTSIDE = new DownsampleStrategy(1);
    public static final DownsampleStrategy NONE = new DownsampleStrategy(3);
    public static final DownsampleStrategy DEFAULT = DownsampleStrategy.CENTER_OUTSIDE;
    /**
     * Registers DEFAULT, which is CENTER_OUTSIDE, as the fallback value for this option key.
     */
    public static final OptionKey OPTION = OptionKey.create(DownsampleStrategy.DEFAULT, "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy");
    public static final boolean SCALE_EXACTLY;
    public final int mode;

    static {
        SCALE_EXACTLY = true;
    }

    public DownsampleStrategy(int mode) {
        this.mode = mode;
    }

    // 2 rounds for quality, 1 rounds for memory.
    public final int sampleSize(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        // SCALE_EXACTLY is set true in the static block, so mode 2 breaks before rounding becomes
        // 1. As a result, every mode returns 2.
        int mode = this.mode;
        int rounding = 2;
        switch (mode) {
            case 0:
                // Mode 0 delegates only when a real scale is needed. For example, 1000x500 into
                // 200x200 gives a factor of 0.2, so it delegates; a factor of exactly 1 does not.
                return scaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight) != 1.0F
                        ? FIT_CENTER.sampleSize(sourceWidth, sourceHeight, requestedWidth, requestedHeight)
                        : rounding;
            case 1:
                break;
            case 2:
                if (SCALE_EXACTLY) {
                    break;
                }
                rounding = 1;
                break;
            default:
                return 2;
        }
        return rounding;
    }

    public final float scaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        int mode = this.mode;
        float factor = 1.0F;
        switch (mode) {
            case 0:
                // Mode 0 caps the fit factor at 1 so an image is never enlarged. For example,
                // 1000x500 into 2000x2000 gives min(1, 2) = 1.
                return Math.min(1.0F, FIT_CENTER.scaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight));
            case 1:
                // The larger ratio makes the image cover the whole request. For example, 1000x500
                // into 200x200 gives max(0.2, 0.4) = 0.4.
                return Math.max((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
            case 2:
                if (SCALE_EXACTLY) {
                    // The smaller ratio makes the image fit inside the request. For example,
                    // 1000x500 into 200x200 gives min(0.2, 0.4) = 0.2.
                    factor = Math.min((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
                } else {
                    // This branch uses whole-number ratios rounded down to a power of two. For
                    // example, 1000/200 = 5, and highestOneBit(5) = 4, giving a factor of 0.25.
                    int max = Math.max(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
                    if (max != 0) {
                        factor = 1.0F / Integer.highestOneBit(max);
                    }
                }
                return factor;
            default:
                return 1.0F;
        }
    }
}
