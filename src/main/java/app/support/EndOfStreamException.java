package app.support;

import java.io.IOException;

/** The stream ended before the bytes asked for. */
public final class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        // Thrown when a read needs more bytes than remain.
        super("Unexpectedly reached end of a file");
    }
}
