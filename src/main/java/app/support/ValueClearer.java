package app.support;

/** Empties a reusable value before it goes back to its pool. */
public interface ValueClearer {
    /**
     * Called before reuse, so the value must drop all its prior state.
     */
    void clearValue(Object value);
}
