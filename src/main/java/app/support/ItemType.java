package app.support;

/**
 * What a search result opens: a movie, a series or a live channel.
 */
public enum ItemType {
    /**
     * The constant decides which screen a search result opens.
     */
    MOVIE,
    SERIES,
    LIVE
}
