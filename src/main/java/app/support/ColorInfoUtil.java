package app.support;

/** ISO/IEC 23001-8 colour codes to platform colour constants; -1 when not mapped. */
public final class ColorInfoUtil {
    private ColorInfoUtil() {
    }

    public static int colorSpaceFromIso(int isoColorPrimaries) {
        // Several ISO codes share one result. Every unlisted code gives -1.
        switch (isoColorPrimaries) {
            case 1:
                return 1;
            case 4:
            case 5:
            case 6:
            case 7:
                return 2;
            case 9:
                return 6;
            default:
                return -1;
        }
    }

    public static int transferFromIso(int isoTransferCharacteristics) {
        // Codes 1, 6 and 7 share one value. Any unlisted code gives -1, which callers read as
        // unknown.
        switch (isoTransferCharacteristics) {
            case 1:
            case 6:
            case 7:
                return 3;
            case 4:
                return 10;
            case 13:
                return 2;
            case 16:
                return 6;
            case 18:
                return 7;
            default:
                return -1;
        }
    }
}
