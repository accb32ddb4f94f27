package app.support;

import androidx.media3.common.MediaItem;

/**
 * The DRM setup a media item's playback needs (none when drmConfiguration is null); also maps
 * decoder MIME types to the ones a plain decoder can play.
 */
public final class SessionKey {
    public final MediaItem.DrmConfiguration drmConfiguration;

    public SessionKey(MediaItem.DrmConfiguration drmConfiguration) {
        this.drmConfiguration = drmConfiguration;
    }

    public boolean isDrmProtected() {
        return drmConfiguration != null;
    }

    /**
     * The MIME type a decoder for the base format handles: E-AC3 JOC plays on an E-AC3 decoder,
     * Dolby Vision on an HEVC decoder. Null when there is none.
     */
    public static String alternativeMimeType(SessionState state) {
        // Comparing on the literal makes a null sampleMimeType give false. Only these two types
        // map; every other type gives null.
        if ("audio/eac3-joc".equals(state.sampleMimeType)) {
            return "audio/eac3";
        }
        if ("video/dolby-vision".equals(state.sampleMimeType)) {
            return "video/hevc";
        }
        return null;
    }
}
