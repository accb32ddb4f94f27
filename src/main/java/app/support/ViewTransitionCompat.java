/*
 * Static forwarder that sets a view's transition visibility through View.setTransitionVisibility.
 */
package app.support;

import android.view.View;

public abstract class ViewTransitionCompat {
    public static void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
