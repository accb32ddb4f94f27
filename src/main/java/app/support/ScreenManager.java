package app.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The screen state a host keeps across configuration changes: whether state was saved, whether
 * it is stopped, and the retained entries.
 */
public final class ScreenManager {

    /** Retained entries. */
    public static final class Store {
        private final List<Object> entries = new ArrayList<>();

        public void add(Object entry) {
            entries.add(entry);
        }

        public Collection<Object> getAll() {
            // Returns a copy, so later add calls do not affect a caller iterating it.
            return new ArrayList<>(entries);
        }
    }

    public Object host;
    public boolean stateSaved;
    public boolean stopped;
    public Object nonConfig = new Object();
    public final Store store = new Store();
}
