package app.support;

/** Provides a factory built on the given controller. */
public interface ObjectSupplier {
    /**
     * The controller comes with each call, so one supplier can serve several controllers.
     */
    ProcessorFactory provide(StatusController controller);
}
