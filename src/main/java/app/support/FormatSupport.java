package app.support;

import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

/**
 * Reads the format support level packed in the low 3 bits of renderer capabilities.
 */
public final class FormatSupport {
    /** The renderer handles the format. */
    public static final int FORMAT_HANDLED = 4;
    /** The renderer could handle the format but it exceeds its capabilities. */
    public static final int FORMAT_EXCEEDS_CAPABILITIES = 3;

    private FormatSupport() {
    }

    /**
     * Whether the format is supported under parameters: formats beyond the renderer's
     * capabilities count only when the parameters allow exceeding them.
     */
    public static boolean isSupported(int formatSupport, TrackSelectionParameters parameters) {
        // Plain TrackSelectionParameters have no such flag, so only formats that are actually
        // handled count.
        boolean allowExceedsCapabilities = parameters instanceof DefaultTrackSelector.Parameters
                && ((DefaultTrackSelector.Parameters) parameters).exceedRendererCapabilitiesIfNecessary;
        return isSupported(formatSupport, allowExceedsCapabilities);
    }

    public static boolean isSupported(int formatSupport, boolean allowExceedsCapabilities) {
        // Only the low three bits hold the level, and higher bits are ignored. For example, 0x24
        // masks to 4, which is handled.
        int maskedSupport = formatSupport & 7;
        // Levels below 3 never count as supported.
        return maskedSupport == FORMAT_HANDLED
                || (allowExceedsCapabilities && maskedSupport == FORMAT_EXCEEDS_CAPABILITIES);
    }
}
