package app.support;

/**
 * A DisposableHandle that may be stored as a continuation's parent handle.
 */
public interface ReleasableHandle extends DisposableHandle {
}
