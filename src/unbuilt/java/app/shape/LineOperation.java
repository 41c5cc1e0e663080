/*
 * Appends a straight line to (x, y), given in untransformed coordinates, by undoing the transform,
 * calling lineTo and applying the transform again.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LineOperation extends PathOperation {
    public float x;
    public float y;

    @Override
    public final void apply(Matrix transform, Path path) {
        Matrix matrix = this.matrix;
        transform.invert(matrix);
        path.transform(matrix);
        path.lineTo(this.x, this.y);
        path.transform(transform);
    }
}
