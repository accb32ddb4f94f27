package app.support;

/**
 * Told once when loading finishes: with the loaded controller, or with the failure.
 */
public abstract class MetadataLoadCallback {
    public abstract void onSuccess(StatusController controller);

    public abstract void onFailure(Throwable throwable);
}
