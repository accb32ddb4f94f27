package app.support;

import androidx.fragment.app.Fragment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs queued fragment transactions and remembers the fragments that launched a request for a
 * result, oldest first, so each result goes back to the fragment that asked.
 */
public class FragmentTransactionManager {
    public final ArrayDeque launchedFragments = new ArrayDeque();
    public final Store fragmentStore = new Store();
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();
    public boolean stateSaved;

    public synchronized void enqueueAction(Runnable action) {
        pendingActions.add(action);
    }

    /**
     * Runs every queued action; after the state is saved nothing runs unless allowStateLoss is
     * set. Returns whether any action ran.
     */
    public boolean executePendingActions(boolean allowStateLoss) {
        if (stateSaved && !allowStateLoss) {
            return false;
        }
        ArrayList<Runnable> actions;
        synchronized (this) {
            actions = new ArrayList<>(pendingActions);
            pendingActions.clear();
        }
        for (Runnable action : actions) {
            action.run();
        }
        return !actions.isEmpty();
    }

    /** The fragments this manager holds, by their unique id (who). */
    public static final class Store {
        public final HashMap<String, Fragment> fragments = new HashMap<>();

        /** The fragment with this id, or null when there is none. */
        public Fragment findFragment(String who) {
            return fragments.get(who);
        }
    }
}
