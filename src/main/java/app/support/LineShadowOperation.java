package app.support;

/**
 * The shadow that goes with a line of the outline, from (startX, startY) to the line's end.
 */
public final class LineShadowOperation {
    public final LineOperation operation;
    public final float startX;
    public final float startY;

    public LineShadowOperation(LineOperation operation, float startX, float startY) {
        this.operation = operation;
        this.startX = startX;
        this.startY = startY;
    }

    /** The line's direction in degrees. */
    public float computeAngle() {
        // Example: from (0,0) to (2,2) gives 45. The result of atan always lies between -90 and 90
        // degrees.
        return (float) Math.toDegrees(Math.atan((operation.y - startY) / (operation.x - startX)));
    }
}
