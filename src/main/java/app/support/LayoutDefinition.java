package app.support;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The layout params of the children of a layout resource, by view id.
 */
public final class LayoutDefinition {
    public final SparseArray<ViewGroup.LayoutParams> params = new SparseArray<>();

    public void load(Context context, int layoutId) {
        // With no parent given, the children's params are the ones the root layout built from
        // their XML attributes.
        View root = LayoutInflater.from(context).inflate(layoutId, null);
        // Cleared only after inflation succeeds, so a failed inflate leaves the old params in
        // place.
        params.clear();
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Only direct children that have an id are kept, because a child without an id
                // cannot be looked up.
                if (child.getId() != View.NO_ID) {
                    params.put(child.getId(), child.getLayoutParams());
                }
            }
        }
    }
}
