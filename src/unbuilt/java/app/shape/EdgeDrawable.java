/*
 * Base for edges drawn onto a Canvas with a GradientPaintState; each edge owns a scratch matrix
 * for its drawing transform.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

import t2.GradientPaintState;

public abstract class EdgeDrawable {
    public static final Matrix identityMatrix = new Matrix();

    public final Matrix matrix = new Matrix();

    public abstract void draw(Matrix matrix, GradientPaintState gradientPaintState, int bottomOffset, Canvas canvas);
}
