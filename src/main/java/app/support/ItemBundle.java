package app.support;

/**
 * What a renderer reports to: the player's metadata state and its playback info.
 */
public final class ItemBundle {
    /**
     * ListenerEvent kind 10 reads mediaMetadata from here.
     */
    public final PlayerMetadataState player;
    public final PlaybackInfo info;

    public ItemBundle(PlayerMetadataState player, PlaybackInfo info) {
        this.player = player;
        this.info = info;
    }
}
