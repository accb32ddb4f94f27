package app.support;

/** Makes the loader for one kind of model, on the shared controller. */
public interface ResourceLoaderFactory {
    /**
     * Every loader made here shares the given controller.
     */
    ResourceLoader createLoader(StatusController controller);
}
