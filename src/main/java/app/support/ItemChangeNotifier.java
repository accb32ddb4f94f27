package app.support;

/**
 * Tells a list that the row at a position changed and must be redrawn.
 */
public interface ItemChangeNotifier {
    /**
     * Redraws just the row at that adapter position, not the whole list.
     */
    void notifyItemChanged(int position);
}
