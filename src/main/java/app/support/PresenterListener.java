package app.support;

/**
 * Listener attached to a Presenter.
 */
public interface PresenterListener {
}
