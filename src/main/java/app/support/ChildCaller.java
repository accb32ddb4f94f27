package app.support;

import androidx.media3.common.Timeline;

/**
 * Caller of one child source: passes the child's new timeline to the host under the child's id.
 */
public final class ChildCaller {
    public final ChildPresenterHost host;
    public final Object id;

    public ChildCaller(ChildPresenterHost host, Object id) {
        this.host = host;
        this.id = id;
    }

    /**
     * id tells the host which child this timeline belongs to.
     */
    public void onSourceInfoRefreshed(BaseSource source, Timeline timeline) {
        host.attach(id, source, timeline);
    }
}
