/*
 * Waits until a view is laid out, then delivers its target size to pending callbacks. One listener
 * serves either a TargetSizeTracker or a ViewSizeTracker, held weakly and told apart by mode. On
 * each pre-draw pass it computes width and height from the view's size, layout parameters and
 * padding. Once both are ready it calls every queued SizeReadyListener, unregisters itself and
 * empties the queue; until then it stays registered and tries again on the next pass.
 */
package app.support;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PreDrawLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * 0 when built for a TargetSizeTracker and 1 for a ViewSizeTracker; onPreDraw picks its cast
     * by this value.
     */
    public final int mode;
    /**
     * The weak reference stops this listener, while registered with the view tree, from keeping
     * the tracker in memory. Once the tracker is collected, onPreDraw does nothing.
     */
    public final WeakReference ref;

    public PreDrawLayoutListener(TargetSizeTracker tracker) {
        this.mode = 0;
        this.ref = new WeakReference<>(tracker);
    }

    @Override
    public final boolean onPreDraw() {
        int i = this.mode;
        Reference reference = this.ref;
        int i2 = 0;
        if (i != 0) {
            ViewSizeTracker viewSizeTracker = (ViewSizeTracker) reference.get();
            if (viewSizeTracker != null) {
                ArrayList callbacks = viewSizeTracker.callbacks;
                View view = viewSizeTracker.view;
                if (!callbacks.isEmpty()) {
                    int paddingLeft = view.getPaddingLeft();
                    int horizontalPadding = view.getPaddingRight() + paddingLeft;
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // A view without layout parameters passes 0 as the requested size.
                    int paramWidth = layoutParams != null ? layoutParams.width : 0;
                    int width = viewSizeTracker.getTargetDimen(view.getWidth(), paramWidth, horizontalPadding);
                    int paddingTop = view.getPaddingTop();
                    int verticalPadding = view.getPaddingBottom() + paddingTop;
                    ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                    int paramHeight = layoutParams2 != null ? layoutParams2.height : 0;
                    // Example: width 300 with height 0 is not ready, so nothing is delivered and
                    // the listener waits for the next pass.
                    int height = viewSizeTracker.getTargetDimen(view.getHeight(), paramHeight, verticalPadding);
                    // A dimension is ready when positive or Integer.MIN_VALUE.
                    if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
                        // Callbacks are called over a copy, so one that adds or removes a callback
                        // while being notified does not disturb the loop. The clear below still
                        // empties the original list afterwards, including anything added during
                        // the loop.
                        ArrayList arrayList = new ArrayList<>(callbacks);
                        int size = arrayList.size();
                        while (i2 < size) {
                            Object obj = arrayList.get(i2);
                            i2++;
                            ((SizeReadyListener) obj).onSizeReady(width, height);
                        }
                        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                        // Removing a listener from an observer that is no longer alive throws
                        // IllegalStateException, hence the check.
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeOnPreDrawListener(viewSizeTracker.preDrawListener);
                        }
                        // Clearing the tracker's field records that no listener is registered any
                        // more.
                        viewSizeTracker.preDrawListener = null;
                        callbacks.clear();
                    }
                }
            }
        } else {
            // Mirrors the ViewSizeTracker branch above for a TargetSizeTracker, with the same
            // readiness test and cleanup.
            TargetSizeTracker targetSizeTracker = (TargetSizeTracker) reference.get();
            if (targetSizeTracker != null) {
                ArrayList callbacks2 = targetSizeTracker.callbacks;
                View view2 = targetSizeTracker.view;
                if (!callbacks2.isEmpty()) {
                    int paddingLeft2 = view2.getPaddingLeft();
                    int horizontalPadding2 = view2.getPaddingRight() + paddingLeft2;
                    ViewGroup.LayoutParams layoutParams3 = view2.getLayoutParams();
                    int paramWidth2 = layoutParams3 != null ? layoutParams3.width : 0;
                    int width2 = targetSizeTracker.getTargetDimen(view2.getWidth(), paramWidth2, horizontalPadding2);
                    int paddingTop2 = view2.getPaddingTop();
                    int verticalPadding2 = view2.getPaddingBottom() + paddingTop2;
                    ViewGroup.LayoutParams layoutParams4 = view2.getLayoutParams();
                    int paramHeight2 = layoutParams4 != null ? layoutParams4.height : 0;
                    int height2 = targetSizeTracker.getTargetDimen(view2.getHeight(), paramHeight2, verticalPadding2);
                    if ((width2 > 0 || width2 == Integer.MIN_VALUE) && (height2 > 0 || height2 == Integer.MIN_VALUE)) {
                        ArrayList arrayList2 = new ArrayList<>(callbacks2);
                        int size2 = arrayList2.size();
                        while (i2 < size2) {
                            Object obj2 = arrayList2.get(i2);
                            i2++;
                            ((SizeReadyListener) obj2).onSizeReady(width2, height2);
                        }
                        ViewTreeObserver viewTreeObserver2 = view2.getViewTreeObserver();
                        if (viewTreeObserver2.isAlive()) {
                            viewTreeObserver2.removeOnPreDrawListener(targetSizeTracker.preDrawListener);
                        }
                        targetSizeTracker.preDrawListener = null;
                        callbacks2.clear();
                    }
                }
            }
        }
        // Returns true on every pass, so drawing goes ahead even while the size is not ready.
        return true;
    }

    public PreDrawLayoutListener(ViewSizeTracker tracker) {
        this.mode = 1;
        this.ref = new WeakReference<>(tracker);
    }
}
