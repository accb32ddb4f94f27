package app.support;

import android.app.Dialog;

/**
 * Holds the dialog built for a list, so item clicks can report to it and close it.
 */
public final class DialogHolder {
    /**
     * Mutable, so listeners created before the dialog can reach it later.
     */
    public Dialog dialog;
}
