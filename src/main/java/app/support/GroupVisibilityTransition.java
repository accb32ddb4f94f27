/*
 * Toggles layout suppression of the group through ChunkWriter as transition events arrive.
 * onRelease suppresses it, while onClear and onAttach lift it. onDetach lifts it only if onAttach
 * never ran, then unregisters the listener from the transition.
 */
package app.support;

import android.view.ViewGroup;

public final class GroupVisibilityTransition extends SimpleSessionListener {

    public final ViewGroup group;
    public boolean canceled = false;

    public GroupVisibilityTransition(ViewGroup viewGroup) {
        this.group = viewGroup;
    }

    @Override
    public final void onAttach(TransitionValues2 transition) {
        ChunkWriter.setLayoutSuppressed(this.group, false);
        this.canceled = true;
    }

    @Override
    public final void onDetach(TransitionValues2 transition) {
        if (!this.canceled) {
            ChunkWriter.setLayoutSuppressed(this.group, false);
        }
        transition.removeListener(this);
    }

    @Override
    public final void onClear() {
        ChunkWriter.setLayoutSuppressed(this.group, false);
    }

    @Override
    public final void onRelease() {
        ChunkWriter.setLayoutSuppressed(this.group, true);
    }
}
