package app.support;

import java.io.IOException;

/**
 * State shared by the sources of one stream; error keeps the last read failure.
 */
public final class StreamState {
    /**
     * Stays null until a read failure is stored.
     */
    public IOException error;
}
