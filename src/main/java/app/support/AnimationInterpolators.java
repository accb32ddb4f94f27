package app.support;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

/**
 * Interpolators used when the theme defines none.
 */
public final class AnimationInterpolators {
    public static final TimeInterpolator LINEAR = new LinearInterpolator();
    public static final TimeInterpolator EMPHASIZED_DECELERATE_DEFAULT = new PathInterpolator(0.05f, 0.7f, 0.1f, 1.0f);

    private AnimationInterpolators() {
    }
}
