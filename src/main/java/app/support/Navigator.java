package app.support;

import android.app.Activity;
import android.content.Intent;

import com.lanvefen.BlockedActivity;

/**
 * Opens the blocked screen as a new task with the given message (the same launch flags as the
 * hand-built intents of DispatchTask).
 */
public final class Navigator {
    private Navigator() {
    }

    public static void showBlocked(Activity activity, String message) {
        Intent intent = new Intent(activity, BlockedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("EXTRA_MESSAGE", message);
        activity.startActivity(intent);
    }
}
