package app.support;

import java.util.logging.Logger;

/**
 * Logger of the HTTP/2 frames read and written.
 */
public final class FrameLogHolder {
    /**
     * Uses OkHttp's HTTP/2 logger name, so turning that logger on shows these lines.
     */
    public static final Logger logger = Logger.getLogger("okhttp3.internal.http2.Http2");

    private FrameLogHolder() {
    }
}
