package app.support;

/**
 * Bounds of an item view recorded before or after a layout pass.
 */
public class ViewState {
    /**
     * All four are 0 until recorded.
     */
    public int left;
    public int top;
    public int right;
    public int bottom;
}
