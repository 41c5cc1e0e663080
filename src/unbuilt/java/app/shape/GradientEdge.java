/*
 * Paints a three-color gradient band along the segment from a start point to a LineOperation's end
 * point, in a frame rotated to that segment.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import t2.GradientPaintState;

public final class GradientEdge extends EdgeDrawable {
    public final LineOperation target;
    public final float startX;
    public final float startY;

    public GradientEdge(LineOperation target, float startX, float startY) {
        this.target = target;
        this.startX = startX;
        this.startY = startY;
    }

    public final float getAngle() {
        // atan2 of dy and dx yields -180..180 degrees, so the direction along x is kept.
        return (float) Math.toDegrees(Math.atan2(target.y - startY, target.x - startX));
    }

    @Override
    public final void draw(Matrix matrix, GradientPaintState gradientPaintState, int clipOffset, Canvas canvas) {
        // Length and angle build a local frame: after the translate and rotate, the rect's x axis
        // runs from the start point to the target, e.g. start (0,0) and target (0,10) give length
        // 10 and angle 90.
        float length = (float) Math.hypot(this.target.y - this.startY, this.target.x - this.startX);
        RectF rectF = new RectF(0.0f, 0.0f, length, 0.0f);
        Matrix matrix2 = this.matrix;
        matrix2.set(matrix);
        matrix2.preTranslate(this.startX, this.startY);
        matrix2.preRotate(getAngle());
        // Grow the rect by the offset and shift it up so the gradient spans it
        rectF.bottom += (float) clipOffset;
        // With offset 8 the rect ends up with top -8 and bottom 0, so the band lies on the
        // negative-y side of the segment.
        rectF.offset(0.0f, -clipOffset);
        // The color array is shared by every GradientPaintState, so it is rewritten right before
        // each gradient is built from it.
        int[] iArr = GradientPaintState.colors;
        iArr[0] = gradientPaintState.topColor;
        iArr[1] = gradientPaintState.middleColor;
        iArr[2] = gradientPaintState.bottomColor;
        Paint paint = gradientPaintState.paint;
        float left = rectF.left;
        paint.setShader(new LinearGradient(left, rectF.top, left, rectF.bottom, iArr, GradientPaintState.positions,
                Shader.TileMode.CLAMP));
        // save and restore undo the concat, so later draws on this canvas keep its earlier matrix.
        canvas.save();
        canvas.concat(matrix2);
        canvas.drawRect(rectF, paint);
        canvas.restore();
    }
}
