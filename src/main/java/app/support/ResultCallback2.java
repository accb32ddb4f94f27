package app.support;

import java.util.ArrayList;
import java.util.Map;

/**
 * Mode 0 handles a permission map. Every other mode handles ResultData the same way.
 */
public final class ResultCallback2 {
    public final int mode;
    public final FragmentTransactionManager owner;

    public ResultCallback2(FragmentTransactionManager owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public final void onResult(Object obj) {
        int mode = this.mode;
        FragmentTransactionManager owner = this.owner;
        switch (mode) {
            case 0: {
                Map map = (Map) obj;
                // Names and grants come from the same map, so their orders match. true maps to 0
                // and false to -1, so {A: true, B: false} gives [0, -1].
                String[] permissions = (String[]) map.keySet().toArray(new String[0]);
                ArrayList grants = new ArrayList(map.values());
                int[] results = new int[grants.size()];
                for (int i = 0; i < grants.size(); i++) {
                    results[i] = ((Boolean) grants.get(i)).booleanValue() ? 0 : -1;
                }
                // Each result consumes the oldest pending launch. With an empty queue the result
                // is dropped.
                LaunchedFragment launched = (LaunchedFragment) owner.launchedFragments.pollFirst();
                if (launched != null) {
                    owner.fragmentStore.findFragment();
                    return;
                }
                return;
            }
            case 1: {
                ResultData result = (ResultData) obj;
                LaunchedFragment launched = (LaunchedFragment) owner.launchedFragments.pollFirst();
                if (launched != null) {
                    owner.fragmentStore.findFragment();
                    return;
                }
                return;
            }
            default: {
                ResultData result = (ResultData) obj;
                LaunchedFragment launched = (LaunchedFragment) owner.launchedFragments.pollFirst();
                if (launched != null) {
                    owner.fragmentStore.findFragment();
                    return;
                }
                return;
            }
        }
    }
}
