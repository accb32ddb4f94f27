package app.support;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The view models of one owner, by key.
 */
public final class CueList {
    public final LinkedHashMap viewModels = new LinkedHashMap();

    /** Clears every view model and forgets them. */
    public void clear() {
        // Iterates over a copy, so an onCleared that changes the map cannot break the loop.
        for (Object viewModel : new ArrayList(viewModels.values())) {
            ((ViewModel) viewModel).onCleared();
        }
        viewModels.clear();
    }
}
