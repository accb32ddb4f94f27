/*
 * Static accessors that cast an object to an Android Icon and return its resource package,
 * resource id, type or URI; any other object throws ClassCastException.
 */
package app.support;

import android.graphics.drawable.Icon;
import android.net.Uri;

public abstract class IconAccess {
    public static String getIconResPackage(Object obj) {
        return ((Icon) obj).getResPackage();
    }

    public static int getIconResId(Object obj) {
        return ((Icon) obj).getResId();
    }

    public static int getIconType(Object obj) {
        return ((Icon) obj).getType();
    }

    public static Uri getIconUri(Object obj) {
        return ((Icon) obj).getUri();
    }
}
