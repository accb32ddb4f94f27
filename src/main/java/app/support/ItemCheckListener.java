package app.support;

/**
 * Told when the item at a position is checked or unchecked.
 */
public interface ItemCheckListener {
    /**
     * True marks the item at that index, and false clears the mark.
     */
    void setItemChecked(int position, boolean checked);
}
