package app.support;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

/** What a codec is created with: its name, the track format, the platform format and outputs. */
public final class CodecConfiguration {
    public final String codecName;
    /**
     * Declared as Object, but this constructor only ever stores a SessionState here.
     */
    public final Object format;
    public final MediaFormat mediaFormat;
    public final Surface surface;
    public final MediaCrypto crypto;

    public CodecConfiguration(String codecName, SessionState format, MediaFormat mediaFormat, Surface surface, MediaCrypto crypto) {
        this.codecName = codecName;
        this.format = format;
        this.mediaFormat = mediaFormat;
        this.surface = surface;
        this.crypto = crypto;
    }
}
