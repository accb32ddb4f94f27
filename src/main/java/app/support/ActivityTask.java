package app.support;

import com.lanvefen.BlockedActivity;
import com.lanvefen.SecurityUtils;
import com.lanvefen.UnitVApp;

/**
 * Background step of the blocked screen, run every 5 s while it is shown: it keeps the block
 * recorded (blocked integrity code and the stored block marker), so leaving the screen or clearing
 * part of the app state does not lift it.
 */
public final class ActivityTask implements Runnable {
    public final BlockedActivity activity;
    public final int mode;

    public ActivityTask(BlockedActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        UnitVApp.integrityCode = 56909;
        try {
            SecurityUtils.instance.saveOrClearSession(this.activity, true);
        } catch (Exception ignored) {
        }
    }
}
