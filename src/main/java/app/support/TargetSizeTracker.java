package app.support;

import android.view.View;

/**
 * Size tracker of a custom view target.
 */
public class TargetSizeTracker extends ViewSizeTracker {
    public TargetSizeTracker(View view) {
        super(view);
    }

    @Override
    protected PreDrawLayoutListener newPreDrawListener() {
        return new PreDrawLayoutListener(this);
    }
}
