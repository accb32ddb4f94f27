package app.support;

import java.util.List;

/**
 * The fixtures callback of the football tab (ContentRepository.fetchFullGames, ResponseHandler kind
 * 1): receives the FixtureItem rows once loaded and merged, or null when the feed failed.
 */
public interface FixturesCallback {
    /**
     * Check for null before use: null means the feed failed, not that there are no fixtures.
     */
    void onFixturesLoaded(List<?> fixtures);
}
