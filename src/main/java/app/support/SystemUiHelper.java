package app.support;

import android.app.Activity;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Full-screen helpers.
 */
public final class SystemUiHelper {
    private SystemUiHelper() {
    }

    /** Hides status and navigation bars; a swipe shows them for a moment. */
    public static void hideSystemBars(Activity activity) {
        // The controller acts on the window's decor view, so the activity must already have a
        // window.
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        // systemBars covers both the status bar and the navigation bar.
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }
}
