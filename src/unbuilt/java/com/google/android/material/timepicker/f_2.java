package com.google.android.material.timepicker;

import compat.ViewSupport;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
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

import java.util.WeakHashMap;

/**
 * Rounded container whose background is the shape drawable C. f() runs once XML inflation is done.
 * Every change to the children reposts A.
 */
public abstract class f_2 extends ConstraintLayout {
    public final ShapeBackgroundDrawable C;
    public int B;
    public final ChildLayoutRunnable A;

    public f_2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 2130969321);
        LayoutInflater.from(context).inflate(2131558469, this);
        ShapeBackgroundDrawable backgroundDrawable = new ShapeBackgroundDrawable();
        this.C = backgroundDrawable;
        // The same 0.5 size goes on all four corners, so the shape stays symmetric.
        CornerFraction cornerSize = new CornerFraction(0.5f);
        ShapeModelBuilder builder = backgroundDrawable.state.shapeModel.toBuilder();
        builder.topLeftCorner = cornerSize;
        builder.topRightCorner = cornerSize;
        builder.bottomRightCorner = cornerSize;
        builder.bottomLeftCorner = cornerSize;
        backgroundDrawable.setShapeAppearanceModel(builder.build());
        backgroundDrawable.setFillColor(ColorStateList.valueOf(-1));
        WeakHashMap weakHashMap = ViewSupport.viewMap;
        setBackground(backgroundDrawable);
        // This reads the same default style attribute that was passed to super.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.baseLayoutAttrs, 2130969321, 0);
        this.B = obtainStyledAttributes.getDimensionPixelSize(0, 0);
        this.A = new ChildLayoutRunnable(11, this);
        // Recycle only after B is read; the array must not be touched after this.
        obtainStyledAttributes.recycle();
    }

    @Override // android.view.ViewGroup
    public final void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        super.addView(view, index, layoutParams);
        // ConstraintLayout links children by id, so a child added without one (-1) gets a
        // generated id.
        if (view.getId() == -1) {
            WeakHashMap weakHashMap = ViewSupport.viewMap;
            view.setId(View.generateViewId());
        }
        // getHandler() is null while the view is detached, and then nothing is posted.
        Handler handler = getHandler();
        if (handler != null) {
            ChildLayoutRunnable runnable = this.A;
            // Removing before posting keeps one pending A, so several adds in one pass run it
            // once.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    public abstract void f();

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML exist only from here on, so f() must not run earlier.
        f();
    }

    @Override // android.view.ViewGroup
    public final void onViewRemoved(View view) {
        super.onViewRemoved(view);
        // Same reposting as in addView, so removals are handled like additions.
        Handler handler = getHandler();
        if (handler != null) {
            ChildLayoutRunnable runnable = this.A;
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    @Override // android.view.View
    public final void setBackgroundColor(int color) {
        this.C.setFillColor(ColorStateList.valueOf(color));
    }
}
