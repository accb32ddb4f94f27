package app.support;

import android.app.Dialog;

/**
 * A dialog listing episodes; a row click hands the episode to listener (an
 * EpisodeSelectionHandler) and closes the dialog.
 */
public final class EpisodeDialog {
    public final Dialog dialog;
    public final Object listener;

    public EpisodeDialog(Dialog dialog, Object listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    /**
     * Dismissing the dialog is the only cleanup done here.
     */
    public void close() {
        dialog.dismiss();
    }
}
