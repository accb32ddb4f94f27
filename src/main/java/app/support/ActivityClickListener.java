package app.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanvefen.SearchActivity;

/**
 * Header buttons of the movie and series category screens: kind 0 goes back, kind 1 opens the
 * search.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ActivityClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.activity.finish();
        } else {
            this.activity.startActivity(new Intent(this.activity, SearchActivity.class));
        }
    }
}
