package app.support;

/**
 * One selectable track of the player's track menu: its group, its index in the group and the name
 * shown.
 */
public final class TrackOption {
    public final TrackGroupInfo group;
    public final int trackIndex;
    public final String name;

    public TrackOption(TrackGroupInfo group, int trackIndex, String name) {
        this.group = group;
        // trackIndex indexes both the group's tracks and its selected array.
        this.trackIndex = trackIndex;
        this.name = name;
    }
}
