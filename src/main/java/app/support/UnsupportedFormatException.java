package app.support;

/**
 * Thrown when an audio processor can not handle an input format.
 */
public final class UnsupportedFormatException extends Exception {
    public UnsupportedFormatException(PcmFormat format) {
        // The message embeds format through its toString.
        super("Unhandled input format: " + format);
    }
}
