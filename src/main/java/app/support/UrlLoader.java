package app.support;

/** A DRM session loader that fetches keys from the URL its holder knows. */
public final class UrlLoader extends StatusController {
    /**
     * The holder supplies the URL; this class keeps none itself.
     */
    public final RoleHolder holder;

    public UrlLoader(RoleHolder holder) {
        this.holder = holder;
    }
}
