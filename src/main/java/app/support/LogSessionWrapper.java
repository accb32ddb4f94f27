package app.support;

import android.media.metrics.LogSessionId;

import java.util.Objects;

/**
 * Holds a platform LogSessionId (API 31+); NONE wraps the platform's "no session" id.
 */
public final class LogSessionWrapper {
    /**
     * Loading this class needs API 31, because LogSessionId only exists from there.
     */
    public static final LogSessionWrapper NONE = new LogSessionWrapper(LogSessionId.LOG_SESSION_ID_NONE);

    public final LogSessionId logSessionId;

    public LogSessionWrapper(LogSessionId logSessionId) {
        this.logSessionId = logSessionId;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality goes by the wrapped id, so wrappers of the same session id are equal and hash
        // alike.
        return obj instanceof LogSessionWrapper && Objects.equals(logSessionId, ((LogSessionWrapper) obj).logSessionId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(logSessionId);
    }
}
