package app.support;

import com.lanvefen.SecurityUtils;
import com.lanvefen.SplashActivity;

/**
 * report_domain listener of the splash screen (kind 1): a reply whose status equals the decoded
 * block marker runs the block sequence (DispatchTask 25) on the UI thread; any other reply, or
 * none, lets startup go on.
 */
public final class BlockCheckListener implements ChannelListener {
    public final Object target;
    public final int kind;

    public BlockCheckListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        SplashActivity splash = (SplashActivity) this.target;
        ValidationEvent event = (ValidationEvent) obj;
        if (kotlin.jvm.internal.Intrinsics.areEqual(event != null ? event.status : null, SecurityUtils.instance.resolveUrl("NwIGNz01Fg=="))) {
            splash.runOnUiThread(new DispatchTask(splash, 25, event));
        }
        return kotlin.Unit.INSTANCE;
    }
}
