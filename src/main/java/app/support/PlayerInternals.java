package app.support;

/** The parts of a player that its analytics follow. */
public final class PlayerInternals {
    /**
     * The analytics collector that follows this player's events.
     */
    public final PlaybackAnalytics analytics;

    public PlayerInternals(PlaybackAnalytics analytics) {
        this.analytics = analytics;
    }
}
