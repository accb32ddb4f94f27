package app.support;

/**
 * Constants of the CAM16 color appearance model: the D65 white point, the XYZ to cone response
 * matrix, and the luminance of a mid-grey background.
 */
public final class ColorScience {
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};

    public static final float[][] transform = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    private ColorScience() {
    }

    /** Relative luminance Y (0 to 100) of L* 50. */
    public static float backgroundY() {
        // Worked number: ft = 66 / 116 ≈ 0.5690, and ft³ ≈ 0.1842, which is above e ≈ 0.008856, so
        // the result is Y ≈ 18.42.
        double ft = (50.0 + 16.0) / 116.0;
        double ft3 = ft * ft * ft;
        double e = 216.0 / 24389.0;
        double kappa = 24389.0 / 27.0;
        // Below e, the CIE curve is linear; at L* 50 the cube branch applies.
        double y = ft3 > e ? ft3 : (116.0 * ft - 16.0) / kappa;
        return (float) (y * 100.0);
    }
}
