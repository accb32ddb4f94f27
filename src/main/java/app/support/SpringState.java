package app.support;

/** Position and velocity of a spring at one moment. */
public final class SpringState {
    /**
     * Floats narrowed from the doubles that SpringModel computes.
     */
    public float position;
    public float velocity;
}
