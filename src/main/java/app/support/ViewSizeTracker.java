package app.support;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Works out the size a view will have and tells waiting listeners once it is known, waiting for a
 * layout pass through a PreDrawLayoutListener when needed.
 */
public class ViewSizeTracker {
    /** Size not known yet. */
    public static final int PENDING_SIZE = 0;

    public final View view;
    public final ArrayList callbacks = new ArrayList();
    public PreDrawLayoutListener preDrawListener;

    public ViewSizeTracker(View view) {
        this.view = view;
    }

    /** Calls back at once when the size is known, else waits for the next pre-draw. */
    public void getSize(SizeReadyListener listener) {
        int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Missing layout params count as 0, which leaves the measured size to decide.
        int width = getTargetDimen(view.getWidth(), params != null ? params.width : 0, horizontalPadding);
        int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
        int height = getTargetDimen(view.getHeight(), params != null ? params.height : 0, verticalPadding);
        // Integer.MIN_VALUE counts as a ready size, like any positive size.
        if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
            listener.onSizeReady(width, height);
            return;
        }
        // A listener that asks twice is stored once and told once.
        if (!callbacks.contains(listener)) {
            callbacks.add(listener);
        }
        // One pre-draw listener serves all waiting callbacks.
        if (preDrawListener == null) {
            preDrawListener = newPreDrawListener();
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    public void removeCallback(SizeReadyListener listener) {
        callbacks.remove(listener);
    }

    protected PreDrawLayoutListener newPreDrawListener() {
        return new PreDrawLayoutListener(this);
    }

    /**
     * The content size along one axis: the layout param when set, else the measured view size,
     * else the screen's longest side for wrap_content, else PENDING_SIZE.
     */
    public int getTargetDimen(int viewSize, int paramSize, int paddingSize) {
        // Example: a param of 300 with 20 padding each side gives 280 minus 20, i.e. 260.
        int adjustedParamSize = paramSize - paddingSize;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        // While a layout is pending, the measured size may be stale, so wait for it.
        if (view.isLayoutRequested()) {
            return PENDING_SIZE;
        }
        int adjustedViewSize = viewSize - paddingSize;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }
        // Wrap_content with no size yet falls back to the longest screen side, e.g. 1920 on a
        // 1920x1080 display.
        if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return getMaxDisplayLength(view.getContext());
        }
        // Match_parent, or padding that eats the whole size, stays pending.
        return PENDING_SIZE;
    }

    private static int getMaxDisplayLength(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point displayDimensions = new Point();
        display.getSize(displayDimensions);
        // The longest side keeps the result the same in either orientation.
        return Math.max(displayDimensions.x, displayDimensions.y);
    }
}
