package app.support;

/**
 * The shadow that goes with an arc of the outline.
 */
public final class ArcShadowOperation {
    public final ArcOperation operation;

    public ArcShadowOperation(ArcOperation operation) {
        this.operation = operation;
    }
}
