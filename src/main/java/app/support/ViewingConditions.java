/*
 * Derives one fixed set of color-appearance viewing parameters in the static block and keeps them
 * as immutable fields. The white point is first passed through the 3 by 3 transform, the resulting
 * channel whites drive the per-channel adaptation factors, and the adapting luminance and the
 * background-to-white ratio drive the remaining scalars handed to the constructor.
 */
package app.support;

/**
 * DEFAULT is computed once at class load from ColorScience's white point, background luminance
 * and transform.
 */
public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float n;
    public final float aw;
    public final float nBB;
    public final float ncb;
    public final float c;
    public final float chromaticInduction;
    public final float[] rgbFactors;
    public final float fl;
    public final float flRoot;
    public final float lightnessFactor;

    static {
        float[] whitePoint = ColorScience.whitePoint;
        float adaptingLuminance = (float) (ColorScience.backgroundY() * 63.66197723675813 / 100.0);
        float[][] matrix = ColorScience.transform;
        float whiteX = whitePoint[0];
        float[] row0 = matrix[0];
        // Each channel white is the dot product of one matrix row with the white point: row 0
        // gives red, row 1 green and row 2 blue.
        float redPart0 = row0[0] * whiteX;
        float whiteY = whitePoint[1];
        float redPart1 = row0[1] * whiteY + redPart0;
        float whiteZ = whitePoint[2];
        float redWhite = row0[2] * whiteZ + redPart1;
        float[] row1 = matrix[1];
        float greenPart0 = row1[0] * whiteX;
        float greenPart1 = row1[1] * whiteY + greenPart0;
        float greenWhite = row1[2] * whiteZ + greenPart1;
        float[] row2 = matrix[2];
        float bluePart0 = whiteX * row2[0];
        float bluePart1 = whiteY * row2[1] + bluePart0;
        float blueWhite = whiteZ * row2[2] + bluePart1;
        // Degree of adaptation, clamped to [0, 1]; at an adapting luminance of 0 it is 1 -
        // 0.2777778 * exp(-42/92), about 0.824.
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // Each factor blends full normalization, 100 divided by the channel white, with none,
        // which is 1, weighted by the degree; degree 1 gives exactly 100/white.
        float redFactor = 100.0F / redWhite * degree + 1.0F - degree;
        float greenFactor = 100.0F / greenWhite * degree + 1.0F - degree;
        float blueFactor = 100.0F / blueWhite * degree + 1.0F - degree;
        float[] rgbFactors = {redFactor, greenFactor, blueFactor};
        float factor = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float factor4 = factor * factor * factor * factor;
        float factor4Inverse = 1.0F - factor4;
        // With k = 1 / (5L + 1), fl = 0.1 (1 - k^4)^2 cbrt(5L) + k^4 L; at L = 0, k is 1 and fl is
        // 0.
        float fl = 0.1F * factor4Inverse * factor4Inverse * (float) Math.cbrt(adaptingLuminance * 5.0) + factor4 * adaptingLuminance;
        float backgroundRatio = ColorScience.backgroundY() / whitePoint[1];
        double ratioValue = backgroundRatio;
        float lightnessFactor = (float) Math.sqrt(ratioValue) + 1.48F;
        // The same value is passed as both nBB and ncb in the constructor call.
        float nbb = 0.725F / (float) Math.pow(ratioValue, 0.2);
        float[] adapted = {(float) Math.pow(rgbFactors[0] * fl * redWhite / 100.0, 0.42),
                (float) Math.pow(rgbFactors[1] * fl * greenWhite / 100.0, 0.42), (float) Math.pow(rgbFactors[2] * fl * blueWhite / 100.0, 0.42)};
        float redAdapted = adapted[0];
        float greenAdapted = adapted[1];
        float blueAdapted = adapted[2];
        // Each adapted channel is compressed as 400x / (x + 27.13), so the result stays below 400
        // for any positive x.
        float[] rgbA = {redAdapted * 400.0F / (redAdapted + 27.13F), greenAdapted * 400.0F / (greenAdapted + 27.13F), 400.0F * blueAdapted / (blueAdapted + 27.13F)};
        float weighted = rgbA[0] * 2.0F + rgbA[1];
        // Achromatic white weights red twice, green once and blue by 0.05, then scales the sum by
        // nbb.
        float aw = (rgbA[2] * 0.05F + weighted) * nbb;
        DEFAULT = new ViewingConditions(backgroundRatio, aw, nbb, nbb, 0.69F, 1.0F, rgbFactors, fl, (float) Math.pow(fl, 0.25), lightnessFactor);
    }

    public ViewingConditions(float n, float aw, float nBB, float ncb, float c, float chromaticInduction, float[] rgbFactors, float fl, float flRoot, float lightnessFactor) {
        this.n = n;
        this.aw = aw;
        this.nBB = nBB;
        this.ncb = ncb;
        this.c = c;
        this.chromaticInduction = chromaticInduction;
        this.rgbFactors = rgbFactors;
        this.fl = fl;
        this.flRoot = flRoot;
        this.lightnessFactor = lightnessFactor;
    }
}
