/*
 * Holds an immutable set of playback and video properties, built either from a Parcel or directly
 * from values.
 */
package app.support;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaybackSnapshot {
    public final long startTimeUs;
    public final boolean isSeekable;
    public final boolean isDynamic;
    public final boolean isLive;
    public final List seekPoints;
    public final long durationUs;
    public final boolean isLooping;
    public final long offsetUs;
    public final int width;
    public final int height;
    public final int rotation;

    /**
     * Reads the fields in a fixed order that the Parcel's writer must match exactly; a byte of 1
     * is true, and any other value is false.
     */
    public PlaybackSnapshot(Parcel parcel) {
        this.startTimeUs = parcel.readLong();
        this.isSeekable = parcel.readByte() == 1;
        this.isDynamic = parcel.readByte() == 1;
        this.isLive = parcel.readByte() == 1;
        // Seek points arrive as a count followed by pairs of an int index and then a long time,
        // which SeekPoint receives time first. A negative count makes new ArrayList throw
        // IllegalArgumentException.
        int count = parcel.readInt();
        ArrayList arrayList = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            int pointIndex = parcel.readInt();
            long pointTime = parcel.readLong();
            arrayList.add(new SeekPoint(pointTime, pointIndex));
        }
        this.seekPoints = Collections.unmodifiableList(arrayList);
        this.durationUs = parcel.readLong();
        this.isLooping = parcel.readByte() == 1;
        this.offsetUs = parcel.readLong();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.rotation = parcel.readInt();
    }

    public PlaybackSnapshot(long startTimeUs, boolean isSeekable, boolean isDynamic, boolean isLive, ArrayList seekPoints, long durationUs, boolean isLooping, long offsetUs, int width, int height, int rotation) {
        this.startTimeUs = startTimeUs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.isLive = isLive;
        // unmodifiableList wraps the caller's list without copying it, so later changes to that
        // list still show through seekPoints.
        this.seekPoints = Collections.unmodifiableList(seekPoints);
        this.durationUs = durationUs;
        this.isLooping = isLooping;
        this.offsetUs = offsetUs;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
