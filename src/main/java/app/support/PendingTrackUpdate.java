package app.support;

import androidx.media3.common.Format;

/**
 * A track format change not reported yet, with its reason and the session it belongs to.
 */
public final class PendingTrackUpdate {
    public final Format format;
    /**
     * Kept as passed in; no range check is made here.
     */
    public final int selectionReason;
    public final Object sessionId;

    public PendingTrackUpdate(Format format, int selectionReason, Object sessionId) {
        this.format = format;
        this.selectionReason = selectionReason;
        this.sessionId = sessionId;
    }
}
