package app.support;

/** Makes the DRM session loader for a registry. */
public interface DrmSessionFactory {
    /**
     * Called once per registry that needs a DRM session loader.
     */
    StatusController createDrmSession(LoaderRegistry registry);
}
