package app.support;

/**
 * What the panel reports about a netplay room: whether the call succeeded, how many players are
 * in it, and its sync_state ("pending" while a guest joins, "uploaded" once the host's save state
 * is stored).
 */
public final class RoomStatus {
    public final boolean success;
    public final int playerCount;
    public final String state;

    /**
     * Fields are final and set only here, so a new status answer needs a new instance.
     */
    public RoomStatus(boolean success, int playerCount, String state) {
        this.success = success;
        this.playerCount = playerCount;
        this.state = state;
    }
}
