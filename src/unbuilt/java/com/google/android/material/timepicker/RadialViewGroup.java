/*
 * Builds a white shape background with all four corners at a 0.5 fraction and reads radius from
 * the styled attributes. The background field is kept so that setBackgroundColor can recolor the
 * same drawable. Subclasses supply updateLayoutParams, which runs directly in onFinishInflate.
 * After that, each child added or removed reposts the shared updateLayoutParamsRunnable on the
 * view's handler, and only while the view is attached.
 */
package com.google.android.material.timepicker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.Styleable;

import shape.CornerFraction;
import shape.ShapeBackgroundDrawable;
import shape.ShapeModelBuilder;

import tasks.ChildLayoutRunnable;

/**
 * Rounded container whose background is a shape drawable. updateLayoutParams() runs once XML inflation is done.
 * Every change to the children reposts updateLayoutParamsRunnable.
 */
public abstract class RadialViewGroup extends ConstraintLayout {
    /**
     * This is the same drawable passed to setBackground, so changing its fill recolors the view
     * without replacing its shape.
     */
    public final ShapeBackgroundDrawable background;
    /**
     * Size in pixels, and 0 when the attribute is absent.
     */
    public int radius;
    /**
     * Created once, so that removeCallbacks in addView and onViewRemoved matches the instance
     * posted earlier.
     */
    public final ChildLayoutRunnable updateLayoutParamsRunnable;

    public RadialViewGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 2130969321);
        // Children inflated here pass through addView while this view is still detached, so no
        // runnable is posted for them.
        LayoutInflater.from(context).inflate(2131558469, this);
        ShapeBackgroundDrawable backgroundDrawable = new ShapeBackgroundDrawable();
        this.background = backgroundDrawable;
        // The same 0.5 size goes on all four corners, so the shape stays symmetric.
        CornerFraction cornerSize = new CornerFraction(0.5f);
        // Starts from the drawable's current shape model and replaces only its corners.
        ShapeModelBuilder builder = backgroundDrawable.state.shapeModel.toBuilder();
        builder.topLeftCorner = cornerSize;
        builder.topRightCorner = cornerSize;
        builder.bottomRightCorner = cornerSize;
        builder.bottomLeftCorner = cornerSize;
        backgroundDrawable.setShapeAppearanceModel(builder.build());
        // White until setBackgroundColor changes the fill.
        backgroundDrawable.setFillColor(ColorStateList.valueOf(Color.WHITE));
        setBackground(backgroundDrawable);
        // This reads the same default style attribute that was passed to super.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, Styleable.baseLayoutAttrs, 2130969321, 0);
        // Index 0 of baseLayoutAttrs, with 0 px as the default.
        this.radius = attributes.getDimensionPixelSize(0, 0);
        this.updateLayoutParamsRunnable = new ChildLayoutRunnable(11, this);
        // Recycle only after radius is read; the array must not be touched after this.
        attributes.recycle();
    }

    @Override // android.view.ViewGroup
    public final void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        // The child joins the group first, so it is present before its id is set and before the
        // runnable is posted.
        super.addView(view, index, layoutParams);
        // ConstraintLayout links children by id, so a child added without one (-1) gets a
        // generated id.
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
        // getHandler() is null while the view is detached, and then nothing is posted.
        Handler handler = getHandler();
        if (handler != null) {
            ChildLayoutRunnable runnable = this.updateLayoutParamsRunnable;
            // Removing before posting keeps one pending updateLayoutParamsRunnable, so several adds in one pass run it
            // once.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    /**
     * Implemented by subclasses. In this class it is called only from onFinishInflate.
     */
    public abstract void updateLayoutParams();

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML exist only from here on, so updateLayoutParams() must not run earlier.
        updateLayoutParams();
    }

    @Override // android.view.ViewGroup
    public final void onViewRemoved(View view) {
        super.onViewRemoved(view);
        // Same reposting as in addView, so removals are handled like additions.
        Handler handler = getHandler();
        if (handler != null) {
            ChildLayoutRunnable runnable = this.updateLayoutParamsRunnable;
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    @Override // android.view.View
    public final void setBackgroundColor(int color) {
        // Unlike View's own setBackgroundColor, only the fill of the shape drawable changes, so
        // the rounded corners stay.
        this.background.setFillColor(ColorStateList.valueOf(color));
    }
}
