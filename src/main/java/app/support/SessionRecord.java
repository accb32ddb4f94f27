package app.support;

/** A decoder available on the device: its name, MIME type and whether it is hardware backed. */
public final class SessionRecord {
    public final String name;
    public final String mimeType;
    public final boolean hardwareAccelerated;

    public SessionRecord(String name, String mimeType, boolean hardwareAccelerated) {
        this.name = name;
        this.mimeType = mimeType;
        this.hardwareAccelerated = hardwareAccelerated;
    }

    /** True when the format's MIME type is this decoder's; hardware only when asked for. */
    public boolean supports(SessionState format, boolean requireHardware) {
        if (requireHardware && !hardwareAccelerated) {
            return false;
        }
        // The sample MIME type wins over the container type. With both null nothing matches, and
        // matching is an exact string comparison.
        String formatMime = format.sampleMimeType != null ? format.sampleMimeType : format.mimeType;
        return mimeType.equals(formatMime);
    }
}
