package app.support;

/**
 * The model a Presenter builds.
 */
public class PresenterModel {
}
