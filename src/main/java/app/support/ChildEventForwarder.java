package app.support;

import androidx.media3.exoplayer.source.MediaSource;

/**
 * Listens to one child source's events and maps the child's period, time and window index to the
 * host's before they are passed on.
 */
public final class ChildEventForwarder {
    public final ChildPresenterHost host;
    public final Object id;

    public ChildEventForwarder(ChildPresenterHost host, Object id) {
        this.host = host;
        this.id = id;
    }

    public MediaSource.MediaPeriodId periodId(MediaSource.MediaPeriodId childPeriodId) {
        // A null period id stays null and is not passed to the host.
        return childPeriodId == null ? null : host.transform(id, childPeriodId);
    }

    public long time(long childTimeMs) {
        // The host maps the time using this child's id.
        return host.adjustTime(childTimeMs, id);
    }

    public int windowIndex(int childWindowIndex) {
        return host.adjustIndex(childWindowIndex, id);
    }
}
