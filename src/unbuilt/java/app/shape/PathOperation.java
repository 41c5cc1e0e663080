/*
 * Base for one recorded path step; matrix is scratch space for subclasses.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathOperation {
    public final Matrix matrix = new Matrix();

    public abstract void apply(Matrix transform, Path path);
}
