package app.support;

/** What a load was for: its data type (media, manifest, ...). */
public final class SourceInfo {
    /**
     * The data type of the load, fixed when the info is made.
     */
    public final int type;

    public SourceInfo(int type) {
        this.type = type;
    }
}
