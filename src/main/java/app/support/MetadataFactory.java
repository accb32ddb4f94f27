package app.support;

import androidx.media3.extractor.metadata.MetadataDecoder;

/** Picks the metadata decoder for a track format. */
public interface MetadataFactory {
    boolean supportsFormat(SessionState format);

    MetadataDecoder createMetadataDecoder(SessionState format);
}
