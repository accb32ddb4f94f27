package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvefen.SecurityUtils;

/**
 * Tells whether a block was stored on this device: reads the session entry that
 * SecurityUtils.saveOrClearSession(context, true) writes (same prefs file and key, native names)
 * and compares its decrypted value with the block marker. Runs before any network call, so a
 * stored block holds offline too.
 */
public final class ActivationCheck {
    public final Context context;
    public final int kind;

    public ActivationCheck(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public final Object invokeSuspend() {
        SecurityUtils securityUtils = SecurityUtils.instance;
        SharedPreferences prefs = this.context.getSharedPreferences(securityUtils.resolveUrl("FyImFx0PIj0WIzA="), 0);
        String stored = prefs.getString(securityUtils.resolveUrl("CgwFPwkjBg4nAA=="), null);
        if (stored == null || stored.isEmpty()) {
            return Boolean.FALSE;
        }
        String marker = securityUtils.resolveUrl("NwIGNz01Fg==");
        return Boolean.valueOf(!marker.isEmpty() && marker.equals(securityUtils.decryptValue(stored)));
    }
}
