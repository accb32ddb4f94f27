package app.support;

import java.util.List;

/** Receives the series picked for a category. */
public interface UAdultContentPolicy {
    /**
     * Raw List: the element type is not checked at compile time.
     */
    void onChannels(List series);
}
