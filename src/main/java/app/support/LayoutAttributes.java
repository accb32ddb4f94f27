package app.support;

import android.content.res.TypedArray;

/**
 * Lookups of layout attributes.
 */
public final class LayoutAttributes {
    private LayoutAttributes() {
    }

    /**
     * The id the attribute refers to; an attribute given as a plain number gives that number,
     * and a missing one gives defaultId.
     */
    public static int lookupId(TypedArray array, int index, int defaultId) {
        int id = array.getResourceId(index, defaultId);
        // -1 means the value is not a resource reference. It is then read as a plain integer,
        // which stays -1 when absent.
        if (id == -1) {
            id = array.getInt(index, -1);
        }
        return id;
    }
}
