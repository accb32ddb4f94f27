/*
 * Abstract base whose subclasses attach and detach listeners and create a model. The no-argument
 * constructor passes a new model to the other constructor.
 */
package app.support;

public abstract class Presenter {
    public final void finish() {}

    public Presenter() {
        this(new PresenterModel());
    }

    public Presenter(PresenterModel copy) {}

    public abstract void attachListener(PresenterListener listener);
    public abstract void detachListener(PresenterListener listener);
    public abstract PresenterModel createModel();
}
