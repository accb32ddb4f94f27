package app.support;

/**
 * A result slot; kind tells what it holds (6: a default option value, 17: a measured widget's
 * place).
 */
public final class Slot {
    /**
     * Set once at construction; the class note lists the known values.
     */
    public final int kind;

    public Slot(int kind) {
        this.kind = kind;
    }
}
