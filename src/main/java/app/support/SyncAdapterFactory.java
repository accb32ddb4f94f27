package app.support;

import android.media.MediaCodec;

import java.io.IOException;

/** Creates, configures and starts the named codec in synchronous mode. */
public final class SyncAdapterFactory implements CodecAdapterFactory {
    @Override
    public CodecAdapter createMediaCodecAdapter(CodecConfiguration configuration) throws IOException {
        MediaCodec codec = MediaCodec.createByCodecName(configuration.codecName);
        try {
            // Flags 0 configures a decoder, not an encoder.
            codec.configure(configuration.mediaFormat, configuration.surface, configuration.crypto, 0);
            codec.start();
            return new SyncCodecAdapter(codec);
        } catch (RuntimeException e) {
            codec.release();
            throw e;
        }
    }
}
