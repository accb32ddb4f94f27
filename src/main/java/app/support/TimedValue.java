/*
 * Immutable pair of a long time value and an integer index.
 */
package app.support;

public final class TimedValue {
	public final long timeUs;
	public final int index;

	public TimedValue(long timeUs, int index) {
		this.timeUs = timeUs;
		this.index = index;
	}
}
