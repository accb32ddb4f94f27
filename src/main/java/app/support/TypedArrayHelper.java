/*
 * Static wrapper that returns the type of the TypedArray value at index i by delegating to
 * getType.
 */
package app.support;

import android.content.res.TypedArray;

public abstract class TypedArrayHelper {
    public static int getType(TypedArray typedArray, int i) {
        return typedArray.getType(i);
    }
}
