/*
 * Immutable record of two endpoints and a mode, noting at construction whether both arguments are
 * the same object reference.
 */
package app.support;

public final class PairInfo {
    public final Endpoint first;
    public final boolean identical;
    public final int mode;
    public final Endpoint second;

    public PairInfo(Endpoint ep1, Endpoint ep2, int modeArg) {
        this.first = ep1;
        this.second = ep2;
        this.mode = modeArg;
        this.identical = ep1 == ep2;
    }
}
