package app.support;

/**
 * A damped spring pulling towards finalPosition; advance steps it by a time in ms. It is settled
 * once speed and distance are under their thresholds.
 */
public final class SpringModel {
    public double finalPosition;
    public double stiffness = 1500.0;
    public double dampingRatio = 0.5;
    /**
     * 0.75 * 62.5 gives 46.875 for speed; the position threshold is 0.75 * 0.001 * 62.5 =
     * 0.046875.
     */
    public double velocityThreshold = 0.75 * 62.5;
    public double positionThreshold = 0.75 * 0.001 * 62.5;
    private final SpringState state = new SpringState();

    public SpringModel(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringState advance(double position, double velocity, long deltaMs) {
        // With the default stiffness of 1500, the natural frequency is about 38.7.
        double naturalFreq = Math.sqrt(stiffness);
        double t = deltaMs / 1000.0;
        // The solution works on the offset from finalPosition and adds it back at the end.
        double x0 = position - finalPosition;
        double x;
        double v;
        // Over-damped: two real roots, so the spring decays without oscillating.
        if (dampingRatio > 1) {
            double s = naturalFreq * Math.sqrt(dampingRatio * dampingRatio - 1);
            double r1 = -dampingRatio * naturalFreq - s;
            double r2 = -dampingRatio * naturalFreq + s;
            double c2 = (velocity - r1 * x0) / (r2 - r1);
            double c1 = x0 - c2;
            x = c1 * Math.exp(r1 * t) + c2 * Math.exp(r2 * t);
            v = c1 * r1 * Math.exp(r1 * t) + c2 * r2 * Math.exp(r2 * t);
        } else if (dampingRatio == 1) {
            double c2 = velocity + naturalFreq * x0;
            x = (x0 + c2 * t) * Math.exp(-naturalFreq * t);
            v = (c2 - naturalFreq * (x0 + c2 * t)) * Math.exp(-naturalFreq * t);
        } else {
            double damped = naturalFreq * Math.sqrt(1 - dampingRatio * dampingRatio);
            double cos = 1 / damped * (dampingRatio * naturalFreq * x0 + velocity);
            x = Math.pow(Math.E, -dampingRatio * naturalFreq * t) * (x0 * Math.cos(damped * t) + cos * Math.sin(damped * t));
            v = x * (-naturalFreq) * dampingRatio + Math.pow(Math.E, -dampingRatio * naturalFreq * t)
                    * (-damped * x0 * Math.sin(damped * t) + damped * cos * Math.cos(damped * t));
        }
        // The same state object is reused on every call, so the next advance overwrites this
        // result.
        state.position = (float) (x + finalPosition);
        state.velocity = (float) v;
        return state;
    }
}
