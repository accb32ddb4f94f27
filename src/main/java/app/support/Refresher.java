package app.support;

/** Something that reloads what it shows. */
public interface Refresher {
    /**
     * Reloads the content this object shows.
     */
    void refresh();
}
