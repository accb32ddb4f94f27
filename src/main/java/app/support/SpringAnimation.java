package app.support;

import java.util.ArrayList;

/** A value animated by a spring, stepped each frame by the shared {@link FrameScheduler}. */
public final class SpringAnimation {
    private static FrameScheduler sharedScheduler;

    public final SpringModel spring;
    public final ArrayList listeners = new ArrayList();
    public final ArrayList updateListeners = new ArrayList();
    public float value;
    public float velocity;
    public long lastFrameTime;
    public boolean running;
    public boolean pendingStart;
    public float pendingTarget = Float.MAX_VALUE;

    public SpringAnimation(float finalPosition) {
        this.spring = new SpringModel(finalPosition);
    }

    /**
     * Synchronized so that concurrent first calls still create only one shared scheduler.
     */
    public static synchronized FrameScheduler scheduler() {
        if (sharedScheduler == null) {
            sharedScheduler = new FrameScheduler();
        }
        return sharedScheduler;
    }

    /** Tells each update listener (a ChannelListener taking the value) the new value. */
    public void notifyUpdate(float newValue) {
        for (Object listener : updateListeners) {
            // Null entries are skipped. Any other entry must be a ChannelListener, or the cast
            // throws.
            if (listener != null) {
                ((ChannelListener) listener).invoke(newValue);
            }
        }
    }

    public void start() {
        // The running flag keeps one animation from being added to the scheduler twice.
        if (!running) {
            running = true;
            scheduler().add(this);
        }
    }
}
