package app.support;

/**
 * Adapter of a settings list; told when one of its option rows is clicked.
 */
public interface OptionAdapter {
    /**
     * Called once per click; position identifies the clicked row.
     */
    void onOptionClicked(int position);
}
