package app.support;

import androidx.core.provider.FontsContractCompat;

/** One font returned by a font provider; statusCode 0 is OK, 2 means the font is still loading. */
public final class FontResult extends FontsContractCompat.FontInfo {
    public final int statusCode;
    public final android.net.Uri resultUri;

    public FontResult(FontsContractCompat.FontInfo info) {
        // Copies every field of info, so this works wherever a FontInfo is expected.
        super(info.getUri(), info.getTtcIndex(), info.getWeight(), info.isItalic(), info.getResultCode());
        // statusCode and resultUri hold the same values as getResultCode and getUri, as plain
        // fields.
        this.statusCode = info.getResultCode();
        this.resultUri = info.getUri();
    }
}
