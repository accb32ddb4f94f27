/*
 * Builds a path as a list of line operations and, alongside it, records shadow operations for each
 * edge and for the turns between edges. Each lineTo starts at currentX, currentY, turns the
 * heading toward the new edge through arcTo, then records the edge. applyToPath later replays only
 * the line operations onto an android Path with a given matrix.
 */
package app.support;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class PathArcBuilder {
    public float startX;
    public float currentX;
    public float currentY;
    public float currentAngle;
    public float chd_capacity;
    public final ArrayList pathOps;
    public final ArrayList arcOps;

    public PathArcBuilder() {
        pathOps = new ArrayList<>();
        arcOps = new ArrayList<>();
        reset(0.0F, 270.0F, 0.0F);
    }

    /**
     * Records a turn only for a sweep of at most 180 degrees. From 270 to 0 the sweep is (0 - 270
     * + 360) % 360 = 90, so an arc is recorded. From 270 to 180 the sweep is 270, so nothing is
     * recorded and currentAngle stays.
     */
    public final void arcTo(float arcAngle) {
        float currentAngle = this.currentAngle;
        float sweepAngle = (arcAngle - currentAngle + 360.0F) % 360.0F;
        if (currentAngle != arcAngle) {
            if (!(sweepAngle > 180.0F)) {
                ArcOperation op =
                        new ArcOperation(
                                this.currentX, this.currentY, this.currentX, this.currentY);
                op.startAngle = this.currentAngle;
                op.sweepAngle = sweepAngle;

                ArcShadowOperation operation = new ArcShadowOperation(op);

                this.arcOps.add(operation);

                this.currentAngle = arcAngle;
            }

        }
    }

    /**
     * Line operations are replayed in insertion order with the same matrix; arcOps are not used
     * here.
     */
    public final void applyToPath(Matrix transform, Path path) {
        int size = this.pathOps.size();

        for (int i = 0; i < size; ++i) {
            PathOperation op = (PathOperation) this.pathOps.get(i);
            Matrix transformRef = transform;
            Path pathRef = path;
            op.applyToPath(transformRef, pathRef);
        }

    }

    public final void lineTo(float x, float y) {

        LineOperation line = new LineOperation();
        LineOperation point = line;
        point.x = x;
        point.y = y;
        this.pathOps.add(line);

        LineShadowOperation edgeOp = new LineShadowOperation(line, this.currentX, this.currentY);

        // The new edge's heading is its computed angle plus 270 degrees. The turn toward it is
        // recorded before the edge, so arcOps stay in drawing order; currentAngle then takes this
        // heading even when arcTo skipped the turn.
        float angle = edgeOp.computeAngle() + 270.0F;
        float outAngle = edgeOp.computeAngle() + 270.0F;

        arcTo(angle);

        this.arcOps.add(edgeOp);

        this.currentAngle = outAngle;
        this.currentX = x;
        this.currentY = y;
    }

    /**
     * left sets both startX and currentY, and currentX always returns to 0. right becomes the
     * heading, chd_capacity is (right + start) mod 360, and both operation lists are emptied.
     */
    public final void reset(float left, float right, float start) {
        this.startX = left;
        this.currentX = 0.0F;
        this.currentY = left;
        this.currentAngle = right;
        this.chd_capacity = (right + start) % (float) 360;
        this.pathOps.clear();
        this.arcOps.clear();
    }
}
