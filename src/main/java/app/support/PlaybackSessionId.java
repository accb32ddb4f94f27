/*
 * Playback session identifier made of a tag, an optional wrapped LogSessionId and a lock object.
 * Equality and hashing include the lock, which is a new Object for each instance, so an instance
 * compares equal only to itself.
 */
package app.support;

import android.media.metrics.LogSessionId;

import java.util.Objects;

public final class PlaybackSessionId {
    public final LogSessionWrapper logSession;
    public final Object lock;
    public final String tag;

    public PlaybackSessionId(LogSessionId logSessionId, String tag) {
        this(new LogSessionWrapper(logSessionId), tag);
    }

    public PlaybackSessionId(LogSessionWrapper logSession, String tag) {
        this.logSession = logSession;
        this.tag = tag;
        this.lock = new Object();
    }

    public PlaybackSessionId(String tag) {
        // This tag-only constructor passes its state check only below API 31, and it leaves
        // logSession null.
        Checks.checkState(LongArrays.SDK_INT < 31);
        this.tag = tag;
        this.logSession = null;
        this.lock = new Object();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackSessionId)) {
            return false;
        }
        PlaybackSessionId that = (PlaybackSessionId) obj;
        if (!Objects.equals(this.tag, that.tag) || !Objects.equals(this.logSession, that.logSession) || !Objects.equals(this.lock, that.lock)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.tag, this.logSession, this.lock);
    }

    static {
        // The static block uses whichever constructor passes on the running API level.
        if (LongArrays.SDK_INT < 31) {
            new PlaybackSessionId("");
        } else {
            new PlaybackSessionId(LogSessionWrapper.NONE, "");
        }
    }
}
