package app.support;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

/**
 * Loads the emoji font from a font provider (TaskRunner kind 14) and reports to the container
 * waiting for it; container is null once nobody waits any more.
 */
public final class FontLoader {
    public final Object lock = new Object();
    public final Context context;
    public final FontRequest request;
    public final PixKeyUtil config;
    public MetadataLoadCallback container;

    public FontLoader(Context context, FontRequest request, PixKeyUtil config) {
        // Application context, so a waiting activity is not kept alive by the loader.
        this.context = context.getApplicationContext();
        this.request = request;
        this.config = config;
    }

    /** Asks the provider for the font; a failed or empty answer throws. */
    public FontResult fetch() {
        FontsContractCompat.FontFamilyResult result;
        try {
            // With a null cancellation signal, the fetch cannot be cancelled once started.
            result = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("provider not found", e);
        }
        // Status 0 is the only success; any other status is reported with its number.
        if (result.getStatusCode() != 0) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        // Only the first font of the family is used; any others are ignored.
        return new FontResult(fonts[0]);
    }

    /** Nobody waits any more once the load has ended. */
    public void finish() {
        // Cleared under lock, so readers of container must take the same lock to see the change.
        synchronized (lock) {
            container = null;
        }
    }
}
