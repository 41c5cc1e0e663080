/*
 * Records a shape as line operations, which applyToPath replays in order onto a Path, plus edge
 * drawables for segments and corner turns. lineTo tracks the last point and the current heading.
 * Before adding a segment's edge it calls arcTo, which adds a corner edge turning from the
 * previous heading. reset clears both lists and restores the start point and heading.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ShapePath {
    public final ArrayList pathOperations = new ArrayList();
    public final ArrayList edgeOperations = new ArrayList();
    public float radius;
    public float lastX;
    public float lastY;
    public float normalizedAngle;
    public float currentAngle;

    public ShapePath() {
        // Starts at zero radius with heading 270, the heading lineTo gives a segment along +x, so
        // a first horizontal line adds no corner.
        reset(0.0f, 270.0f, 0.0f);
    }

    public final void reset(float radius, float endAngle, float startAngle) {
        this.radius = radius;
        this.lastX = 0.0f;
        this.lastY = radius;
        this.currentAngle = endAngle;
        this.normalizedAngle = (endAngle + startAngle) % 360.0f;
        this.pathOperations.clear();
        this.edgeOperations.clear();
    }

    public final void lineTo(float toX, float toY) {
        LineOperation lineOperation = new LineOperation();
        lineOperation.x = toX;
        lineOperation.y = toY;
        this.pathOperations.add(lineOperation);
        GradientEdge gradientEdge = new GradientEdge(lineOperation, this.lastX, this.lastY);
        // Heading is the segment angle plus 270, e.g. a segment straight down the y axis (90)
        // gives 360; arcTo's modulo absorbs values past 360.
        float f = gradientEdge.getAngle() + 270.0f;
        float f2 = gradientEdge.getAngle() + 270.0f;
        arcTo(f);
        this.edgeOperations.add(gradientEdge);
        this.currentAngle = f2;
        this.lastX = toX;
        this.lastY = toY;
    }

    public final void arcTo(float endAngle) {
        float f = this.currentAngle;
        if (f == endAngle) {
            return;
        }
        // Example: current 270 and end 360 give ((360 - 270) + 360) % 360 = 90, so a 90 degree
        // corner edge is added; a turn above 180 adds nothing and leaves currentAngle unchanged.
        float f2 = ((endAngle - f) + 360.0f) % 360.0f;
        if (f2 > 180.0f) {
            return;
        }
        float f3 = this.lastX;
        float f4 = this.lastY;
        // The arc's bounds collapse to the last point, and it goes only to the edge list, never to
        // pathOperations.
        ArcOperation arcOperation = new ArcOperation(f3, f4, f3, f4);
        arcOperation.startAngle = this.currentAngle;
        arcOperation.sweepAngle = f2;
        this.edgeOperations.add(new ArcEdge(arcOperation));
        this.currentAngle = endAngle;
    }

    public final void applyToPath(Matrix transform, Path path) {
        ArrayList arrayList = this.pathOperations;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((PathOperation) arrayList.get(i)).apply(transform, path);
        }
    }
}
