package app.support;

import java.io.IOException;

/** Creates and starts the codec for a configuration. */
public interface CodecAdapterFactory {
    /**
     * May throw IOException when the codec cannot be created.
     */
    CodecAdapter createMediaCodecAdapter(CodecConfiguration configuration) throws IOException;
}
