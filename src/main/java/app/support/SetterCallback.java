/*
 * A media3 ListenerSet event that hands the captured PlaybackInfo's state to each PlayerListener's
 * onUpdate.
 */
package app.support;

import androidx.media3.common.util.ListenerSet;

public final class SetterCallback implements ListenerSet.Event {
    public final PlaybackInfo appLog;

    public SetterCallback(PlaybackInfo appLog) {
        this.appLog = appLog;
    }

    @Override
    public void invoke(Object obj) {
        ((PlayerListener) obj).onUpdate(this.appLog.state);
    }
}
