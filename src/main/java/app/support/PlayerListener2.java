package app.support;

/**
 * Callbacks for changes to a player's item list; only onClear and onRelease carry no item.
 */
public interface PlayerListener2 {
    void onAdd(TransitionValues2 mediaItem);

    void onAttach(TransitionValues2 mediaItem);

    void onClear();

    void onDetach(TransitionValues2 mediaItem);

    void onRelease();

    void onRemove(TransitionValues2 mediaItem);

    void onUpdate(TransitionValues2 mediaItem);
}
