package app.support;

/** How one axis of a widget gets its size. */
public enum DimensionRule {
    FIXED,
    WRAP_CONTENT,
    /**
     * The size comes from the constraints, not from the content or the parent.
     */
    MATCH_CONSTRAINT,
    MATCH_PARENT
}
