package app.support;

/**
 * Callbacks for changes to a player's item list; only onDetach and onRelease carry no item.
 */
public interface PlayerListener2 {
    void onAdd(PlayerItem mediaItem);

    void onAttach(PlayerItem mediaItem);

    void onClear(PlayerItem mediaItem);

    void onDetach();

    void onRelease();

    void onRemove(PlayerItem mediaItem);

    void onUpdate(PlayerItem mediaItem);
}
