/*
 * Gives PlayerListener2 empty defaults for onAdd, onAttach, onClear and onRelease. onRemove and
 * onUpdate are final and forward to onAttach and onDetach, so subclasses change their behaviour by
 * overriding those two.
 */
package app.support;

//SimpleSessionListener
public abstract class SimpleSessionListener implements PlayerListener2 {
    @Override // app.support.PlayerListener2
    public void onAdd(TransitionValues2 transitionValues2) {
    }

    @Override // app.support.PlayerListener2
    public void onAttach(TransitionValues2 transitionValues2) {
    }

    @Override // app.support.PlayerListener2
    public void onClear() {
    }

    @Override // app.support.PlayerListener2
    public void onRelease() {
    }

    /**
     * Cannot be overridden. Removal events arrive at onAttach.
     */
    @Override // app.support.PlayerListener2
    public final void onRemove(TransitionValues2 transitionValues2) {
        onAttach(transitionValues2);
    }

    @Override // app.support.PlayerListener2
    public final void onUpdate(TransitionValues2 transitionValues2) {
        onDetach(transitionValues2);
    }
}
