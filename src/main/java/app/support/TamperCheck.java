package app.support;

import com.lanvefen.UnitVApp;

/**
 * The integrity check of the application: reports the device and signature to the panel
 * (report_domain) and lets DrawableFactory's app branch apply the answer (block marker, code,
 * onTamperDetected). Kind 0 is the periodic run, posted on the app's main handler every 5
 * minutes until the handler is dropped; kind 1 runs once on its own thread at start.
 * The constructor only stores its arguments, since it runs before the app's onCreate.
 */
public final class TamperCheck implements Runnable {
    public static final long PERIOD_MS = 300000L;

    public final UnitVApp app;
    public final int kind;

    public TamperCheck(UnitVApp app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UnitVApp app = this.app;
        try {
            // The device id is sent to the panel, and DrawableFactory kind 7 handles the answer.
            app.repository.reportDomain(DeviceIds.getDeviceId(app), "", new DrawableFactory(app, 7));
        } catch (Exception e) {
            e.getMessage();
        }
        // Only the periodic kind reposts itself; a null handler ends the cycle.
        if (this.kind == 0 && app.getMainHandler() != null) {
            app.getMainHandler().postDelayed(this, PERIOD_MS);
        }
    }
}
