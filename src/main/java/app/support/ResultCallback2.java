/*
 * Receives results for a FragmentTransactionManager and routes each one to the fragment that
 * launched the request, matching them first-in first-out through owner.launchedFragments. Mode 0
 * handles a permission map, and every other mode handles an activity result. Each result uses up
 * one pending launch, whether or not its fragment is still found.
 */
package app.support;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Map;

public final class ResultCallback2 {
    /**
     * 0 for permission results. 1 and every other value take the activity-result path, which is
     * the same for both.
     */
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
                // Keys become the permission array and values become the results, both in the
                // map's own iteration order, so the two arrays line up entry by entry.
                String[] permissions = (String[]) map.keySet().toArray(new String[0]);
                ArrayList grants = new ArrayList(map.values());
                int[] results = new int[grants.size()];
                for (int i = 0; i < grants.size(); i++) {
                    // true maps to 0 (granted) and false to -1 (denied). For example, {A=true,
                    // B=false} gives [0, -1].
                    results[i] = ((Boolean) grants.get(i)).booleanValue() ? 0 : -1;
                }
                // Each result consumes the oldest pending launch and goes to the fragment that
                // launched it. With an empty queue, or that fragment gone, the result is dropped.
                LaunchedFragment launched = (LaunchedFragment) owner.launchedFragments.pollFirst();
                if (launched != null) {
                    Fragment fragment = owner.fragmentStore.findFragment(launched.who);
                    if (fragment != null) {
                        fragment.onRequestPermissionsResult(launched.requestCode, permissions, results);
                    }
                    return;
                }
                return;
            }
            case 1: {
                ResultData result = (ResultData) obj;
                LaunchedFragment launched = (LaunchedFragment) owner.launchedFragments.pollFirst();
                if (launched != null) {
                    Fragment fragment = owner.fragmentStore.findFragment(launched.who);
                    if (fragment != null) {
                        // The request code comes from the stored launch, while the result code and
                        // data come from the result.
                        fragment.onActivityResult(launched.requestCode, result.resultCode, result.data);
                    }
                    return;
                }
                return;
            }
            default: {
                ResultData result = (ResultData) obj;
                LaunchedFragment launched = (LaunchedFragment) owner.launchedFragments.pollFirst();
                if (launched != null) {
                    Fragment fragment = owner.fragmentStore.findFragment(launched.who);
                    if (fragment != null) {
                        fragment.onActivityResult(launched.requestCode, result.resultCode, result.data);
                    }
                    return;
                }
                return;
            }
        }
    }
}
