/*
 * Holds two shared Outcome instances, both with a null failure. The static block creates them
 * unless BuildFlags.DISABLED is set, in which case both stay null.
 */
package app.support;

public final class Outcome {
    public static Outcome FAILURE;
    public static Outcome SUCCESS;
    public final Throwable failure;

    public Outcome(Throwable failure, boolean flag) {
        this.failure = failure;
    }

    static {
        if (BuildFlags.DISABLED) {
            SUCCESS = null;
            FAILURE = null;
        } else {
            SUCCESS = new Outcome(null, false);
            FAILURE = new Outcome(null, true);
        }
    }
}
