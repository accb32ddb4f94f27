package app.support;

import androidx.appcompat.app.AlertDialog;

import com.lanvefen.MainActivity;

/**
 * A system row of the games settings dialog: closes the dialog and opens that system's controller
 * mapping (the order follows the retro filter chips).
 */
public final class FilterSelectListener implements DialogProducer {
    /**
     * Entry i belongs to dialog row i. An index past the last entry throws
     * ArrayIndexOutOfBoundsException.
     */
    static final String[] SYSTEMS = {"snes", "ps1", "neogeo", "gba", "gbc", "megadrive", "nds"};

    public final AlertDialog dialog;
    public final MainActivity activity;
    public final int index;

    public FilterSelectListener(AlertDialog dialog, MainActivity activity, int index) {
        this.dialog = dialog;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Object invoke() {
        // Dismissed first so the mapping screen does not open with the dialog still showing.
        this.dialog.dismiss();
        return new ExcludeAllListener(this.activity, SYSTEMS[this.index], this.activity, 2).invoke();
    }
}
