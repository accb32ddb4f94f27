package app.support;

import java.util.UUID;

/** Shared constants. */
public final class Constants {
    /** The UUID for no particular DRM scheme. */
    public static final UUID DEFAULT_UUID = new UUID(0L, 0L);

    private Constants() {
    }
}
