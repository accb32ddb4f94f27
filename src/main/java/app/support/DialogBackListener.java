package app.support;

import android.app.Activity;
import android.view.View;

/** "Voltar" of the retro controller dialogs: 0 returns to the games settings, 1 to the control type list. */
public final class DialogBackListener implements View.OnClickListener {
    private final Activity activity;
    private final int kind;

    public DialogBackListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only kind 1 goes to the control type list; every other kind returns to the games
        // settings.
        if (kind == 1) {
            Unit.showControlTypeDialog(activity);
        } else {
            Unit.showGamesSettingsDialog(activity, null);
        }
    }
}
