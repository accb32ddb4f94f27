package app.support;

/**
 * State kept for a screen across configuration changes; onCleared releases it when its owner goes
 * away for good.
 */
public abstract class ViewModel {
    /**
     * Empty by default; override it to release what the model holds.
     */
    public void onCleared() {
    }
}
