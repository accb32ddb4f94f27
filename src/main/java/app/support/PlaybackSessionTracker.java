package app.support;

/**
 * Keeps the id of the active playback session and tells the reporter when a session ends.
 */
public final class PlaybackSessionTracker {
    public PlaybackMetricsReporter listener;
    public String activeSessionId;

    public synchronized void setActiveSession(String sessionId) {
        activeSessionId = sessionId;
    }

    /** Ends the active session; the reporter flushes its metrics for it. */
    public void finishActiveSession(PlaybackEventInfo eventInfo) {
        String finished;
        // Read and clear under the lock, so a session is reported once even when two threads
        // finish at the same time. The reporter is called outside the lock.
        synchronized (this) {
            finished = activeSessionId;
            activeSessionId = null;
        }
        if (finished != null && listener != null) {
            listener.onSessionFinished(eventInfo, finished);
        }
    }
}
