/*
 * Item decoration that draws one debug line per keyline over a RecyclerView whose layout manager
 * is a CarouselLayoutManager. On each draw it sets the stroke width from a dimension resource.
 * Then, for each entry in keylines, it sets a colour blended between magenta and blue and draws a
 * line. The line is vertical at x 0, spanning the parent top and bottom from the manager's q, when
 * C0() is true. Otherwise it is horizontal at y 0, spanning q's parent left and right.
 */
package app.carousel;

import app.graphics.ColorHelper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.L_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.google.android.material.carousel.CarouselLayoutManager;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.List;

public final class CarouselDebugDecoration extends L_2 {
    public final Paint paint;
    public final List<Keyline> keylines = DesugarCollections.unmodifiableList(new ArrayList<>());

    public CarouselDebugDecoration() {
        Paint paint = new Paint();
        this.paint = paint;
        paint.setStrokeWidth(5.0f);
        // -65281 is the ARGB int 0xFFFF00FF, opaque magenta; the 5.0 stroke width is overwritten
        // from a resource at the start of every draw.
        paint.setColor(-65281);
    }

    @Override // androidx.recyclerview.widget.L_2
    public final void b(Canvas canvas, RecyclerView recyclerView) {
        Paint paint = this.paint;
        paint.setStrokeWidth(recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        for (Keyline keyline : keylines) {
            ThreadLocal tempArray = ColorHelper.TEMP_ARRAY;
            // Blends magenta toward blue per channel; the blend ratio is always 0
            float inverseRatio = 1.0f - 0.0f;
            // With a ratio of 0, each channel keeps magenta's value: alpha 255*1 + 255*0 = 255,
            // red 255, green 0, blue 255*1 + 255*0 = 255, so the line is opaque magenta.
            float alpha = Color.alpha(-65281) * inverseRatio;
            float blendedAlpha = Color.alpha(-16776961) * 0.0f + alpha;
            float red = Color.red(-65281) * inverseRatio;
            float blendedRed = Color.red(-16776961) * 0.0f + red;
            float green = Color.green(-65281) * inverseRatio;
            float blendedGreen = Color.green(-16776961) * 0.0f + green;
            float blue = Color.blue(-65281) * inverseRatio;
            paint.setColor(Color.argb((int) blendedAlpha, (int) blendedRed, (int) blendedGreen, (int) (Color.blue(-16776961) * 0.0f + blue)));
            // The cast throws ClassCastException if the RecyclerView's layout manager is not a
            // CarouselLayoutManager.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).C0()) {
                canvas.drawLine(0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getParentTop(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getParentBottom(), paint);
            } else {
                canvas.drawLine(((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getParentLeft(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getParentRight(), 0.0f, paint);
            }
        }
    }
}
