/*
 * Tracks a media position that advances with elapsed realtime while started, scaled by the speed
 * of the stored parameters. The position is a base positionUs plus the time elapsed since
 * startedAtMs. setPositionUs and setSession rebase that pair, so a new speed applies only from the
 * moment it is set. Until start is called, getPosition returns the base unchanged.
 */
package app.support;

import android.os.SystemClock;

public final class PlaybackClock implements PlaybackState {
	public final HandlerFactory clock;
	public boolean started;
	public long startedAtMs;
	public MediaItem playbackParameters = MediaItem.DEFAULT;
	public long positionUs;

	public PlaybackClock(HandlerFactory handlerFactory) {
		this.clock = handlerFactory;
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public MediaItem getSession() {
		return this.playbackParameters;
	}

	public void setPositionUs(long positionUs) {
		this.positionUs = positionUs;
		if (this.started) {
			this.clock.getClass();
			this.startedAtMs = SystemClock.elapsedRealtime();
		}
	}

	@Override
	public void setSession(MediaItem mediaItem) {
		if (this.started) {
			// Folds time elapsed at the old speed into the base before the speed changes, so past
			// time is not rescaled.
			setPositionUs(getPosition());
		}
		this.playbackParameters = mediaItem;
	}

	@Override
	public long getPosition() {
		long position = this.positionUs;
		if (this.started) {
			this.clock.getClass();
			long elapsedRealtime = SystemClock.elapsedRealtime() - this.startedAtMs;
			MediaItem mediaItem = this.playbackParameters;
			if (mediaItem.speed != 1.0f) {
				elapsedRealtime *= mediaItem.scaledUsPerMs;
			} else {
				elapsedRealtime = LongArrays.msToUs(elapsedRealtime);
			}
			return position + elapsedRealtime;
		}
		return position;
	}

	public void start() {
		if (!this.started) {
			this.clock.getClass();
			this.startedAtMs = SystemClock.elapsedRealtime();
			this.started = true;
		}
	}
}
