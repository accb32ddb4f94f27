package app.support;

import java.io.IOException;

/**
 * Small shared helpers; an instance only carries the kind it was built with.
 */
public final class ParamFactory {
    public final int kind;

    public ParamFactory(int kind) {
        this.kind = kind;
    }

    /** An HTTP/2 frame broke the protocol: reading stops with an IOException. */
    public static void protocolError(String message) throws IOException {
        // Always throws and never returns, so a call ends the current read.
        throw new IOException(message);
    }

    /**
     * End notice of a finished spring animation. The listener types it was meant for are not
     * part of this program, so there is nobody to tell.
     */
    public static void notifyFinished() {
    }
}
