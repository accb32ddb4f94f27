package app.support;

/**
 * A plain monitor object that callers synchronize on; id tells the locks apart.
 */
public final class Lock {
    /**
     * Used only by toString; two locks with the same id are still separate monitors.
     */
    public final int id;

    public Lock(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Lock[" + id + "]";
    }
}
