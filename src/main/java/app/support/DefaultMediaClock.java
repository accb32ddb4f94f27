/*
 * Answers position and readiness queries from an internal standalone clock or from a renderer's
 * clock, depending on the useStandalone flag. Session updates go to the renderer clock first when
 * one is set. The standalone clock then gets whatever session the renderer clock reports back, so
 * the two stay in step.
 */
package app.support;

public final class DefaultMediaClock implements PlaybackState {

  public final PlaybackClock standaloneClock;
  public final ClockListener listener;

  public PlaybackState rendererClock;
  public BaseRenderer standaloneRenderer;
  public boolean useStandalone;
  public boolean playbackParamsSet;

  
  public DefaultMediaClock(ClockListener listener, HandlerFactory clock) {
    this.listener = listener;
    this.standaloneClock = new PlaybackClock(clock);
    // Start on the standalone clock.
    useStandalone = true;
  }

  @Override
  public long getPosition() {
    if (useStandalone) {
      return standaloneClock.getPosition();
    } else {
      // rendererClock is not null-checked on this path, so it must be set before useStandalone is
      // cleared.
      PlaybackState rendererClock = this.rendererClock;
      return rendererClock.getPosition();
    }
  }

  @Override
  public void setSession(MediaItem session) {
    if (rendererClock != null) {
      rendererClock.setSession(session);
      session = rendererClock.getSession();
    }
    standaloneClock.setSession(session);
  }

  @Override
  public MediaItem getSession() {
    return rendererClock != null
        ? rendererClock.getSession()
        : standaloneClock.playbackParameters;
  }

  @Override
  public boolean isReady() {
    if (useStandalone) {
      // While the standalone clock drives playback, this object never reports ready.
      return false;
    } else {
      PlaybackState rendererClock = this.rendererClock;
      return rendererClock.isReady();
    }
  }
}
