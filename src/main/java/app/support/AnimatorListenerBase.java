package app.support;

import android.util.Log;

import kotlin.ResultKt;

/**
 * Base of the view animation end listeners (kind picks the subclass' behaviour), together with the
 * small shared helpers the support code calls statically: logging, Result unwrapping and the
 * named easing table.
 */
public abstract class AnimatorListenerBase {
    public static final String TAG = "AppSupport";

    /** Named easings, in the order of the transitionEasing enum values. */
    public static final String[] NAMES = {"standard", "accelerate", "decelerate", "linear"};

    public final int kind;

    public AnimatorListenerBase(int kind) {
        this.kind = kind;
    }

    /** Called when the animation has ended; subclasses finish the hide or show there. */
    public abstract void onAnimationEnd();

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    /** Throws the exception held by a failed kotlin.Result value; a success value passes. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
