package app.support;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Shows one drawable and cross-fades to the next when it is switched; animate steps the fade and,
 * when asked, schedules the next step (DispatchRunnable kind 6).
 */
public final class SwitchingDrawable extends Drawable {
    private final DispatchRunnable animationRunnable = new DispatchRunnable(this, 6);
    public Drawable current;
    public Drawable previous;
    public int fadeDuration = 200;
    private long fadeStart;

    public void switchTo(Drawable next) {
        previous = current;
        current = next;
        if (next != null) {
            next.setBounds(getBounds());
        }
        fadeStart = SystemClock.uptimeMillis();
        animate(true);
        invalidateSelf();
    }

    public void animate(boolean schedule) {
        float progress = fadeDuration <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - fadeStart) / (float) fadeDuration);
        if (current != null) {
            current.setAlpha((int) (255 * progress));
        }
        if (previous != null) {
            previous.setAlpha((int) (255 * (1f - progress)));
        }
        unscheduleSelf(animationRunnable);
        if (progress >= 1f) {
            previous = null;
        } else if (schedule) {
            scheduleSelf(animationRunnable, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (previous != null) {
            previous.draw(canvas);
        }
        if (current != null) {
            current.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        if (current != null) {
            current.setBounds(bounds);
        }
        if (previous != null) {
            previous.setBounds(bounds);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (current != null) {
            current.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (current != null) {
            current.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
