package app.support;

import com.lanvefen.Episode;

/**
 * Receives the episode picked in an EpisodeDialog.
 */
public interface EpisodeSelectionHandler {
    /**
     * Called with the episode the user clicked.
     */
    void onEpisodeClick(Episode episode);
}
