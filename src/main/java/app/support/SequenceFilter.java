package app.support;

/**
 * Decides whether a piece of text is already precomputed; kind tells the filters apart.
 */
public abstract class SequenceFilter {
    /**
     * Fixed for each instance. Subclasses decide isPrecomputed on their own.
     */
    public final int kind;

    public SequenceFilter(int kind) {
        this.kind = kind;
    }

    public abstract boolean isPrecomputed(CharSequence charSequence);
}
