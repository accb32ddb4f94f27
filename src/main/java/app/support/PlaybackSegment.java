/*
 * Immutable time segment with start and end in milliseconds and an integer speed divisor. It is
 * written to a Parcel and compared by value. The constructor's argument check rejects any segment
 * whose start is not strictly before its end, so zero-length and reversed ranges fail.
 */
package app.support;

import androidx.media3.common.util.Assertions;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Locale;

public final class PlaybackSegment implements Parcelable {
	/**
	 * Whatever reads the parcel must take the fields in the order writeToParcel writes them:
	 * start, then end, then divisor.
	 */
	public static final Parcelable.Creator<PlaybackSegment> CREATOR = new ParcelCreator(15);
	public final long endTimeMs;
	public final long startTimeMs;
	public final int speedDivisor;

	public PlaybackSegment(int speedDivisor, long startTimeMs, long endTimeMs) {
		Assertions.checkArgument(startTimeMs < endTimeMs);
		this.startTimeMs = startTimeMs;
		this.endTimeMs = endTimeMs;
		this.speedDivisor = speedDivisor;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean equals(Object obj) {
		PlaybackSegment playbackSegment;
		if (this != obj) {
			if (obj == null || PlaybackSegment.class != obj.getClass()) {
				return false;
			}
			playbackSegment = (PlaybackSegment) obj;
			// Two segments are equal only when start, end and divisor all match and both are
			// exactly this class.
			if (this.startTimeMs != playbackSegment.startTimeMs || this.endTimeMs != playbackSegment.endTimeMs || this.speedDivisor != playbackSegment.speedDivisor) {
				return false;
			}
		}
		return true;
	}

	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal segments hash alike.
		return Arrays.hashCode(new Object[]{Long.valueOf(this.startTimeMs), Long.valueOf(this.endTimeMs), Integer.valueOf(this.speedDivisor)});
	}

	public String toString() {
		int sdkInt = LongArrays.sdkInt;
		Locale locale = Locale.US;
		return "Segment: startTimeMs=" + this.startTimeMs + ", endTimeMs=" + this.endTimeMs + ", speedDivisor=" + this.speedDivisor;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeLong(this.startTimeMs);
		parcel.writeLong(this.endTimeMs);
		parcel.writeInt(this.speedDivisor);
	}
}
