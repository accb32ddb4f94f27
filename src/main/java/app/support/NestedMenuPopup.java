package app.support;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** A popup menu that opens sub menus beside it; showingMenus lists them, outermost first. */
public final class NestedMenuPopup {
    /**
     * Bound to the main looper, so hover callbacks posted here run on the UI thread.
     */
    public final Handler hoverHandler = new Handler(Looper.getMainLooper());
    public final ArrayList showingMenus = new ArrayList();
}
