package app.support;

/**
 * Kind of a history or favourite entry; stored by name in the JSON lists.
 */
public enum HistoryType {
    /**
     * Renaming a constant breaks entries already stored under the old name.
     */
    LIVE,
    VOD,
    SERIES
}
