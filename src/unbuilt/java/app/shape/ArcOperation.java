/*
 * Appends an arc to a Path in the operation's own coordinates. The path is mapped back through the
 * inverse of the given transform, the arc is added inside the stored bounds, and the transform is
 * applied again.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcOperation extends PathOperation {
    /**
     * Shared by every instance and overwritten on each apply rather than allocated per call.
     */
    public static final RectF tempRect = new RectF();

    public float sweepAngle;
    public final float startX;
    public final float startY;
    public final float stopX;
    public final float stopY;
    public float startAngle;

    public ArcOperation(float startX, float startY, float stopX, float stopY) {
        this.startX = startX;
        this.startY = startY;
        this.stopX = stopX;
        this.stopY = stopY;
    }

    @Override
    public final void apply(Matrix transform, Path path) {
        Matrix matrix2 = this.matrix;
        // The inverse lands in this operation's matrix; passing false to arcTo joins the arc to
        // the current point with a line.
        transform.invert(matrix2);
        path.transform(matrix2);
        RectF rectF = tempRect;
        rectF.set(this.startX, this.startY, this.stopX, this.stopY);
        path.arcTo(rectF, this.startAngle, this.sweepAngle, false);
        path.transform(transform);
    }
}
