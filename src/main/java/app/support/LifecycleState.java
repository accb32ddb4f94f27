/*
 * Lifecycle stages declared from DESTROYED to RESUMED, which fixes their ordinal order.
 */
package app.support;

public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    LifecycleState() {
    }
}
