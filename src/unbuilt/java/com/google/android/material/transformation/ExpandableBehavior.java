/*
 * Abstract, deprecated behavior whose layout hook calls the subclass's b(view) once per entry that
 * coordinatorLayout.j(view) returns, but only while the view has not yet been laid out. It never
 * reports that it handled the layout, and its d override never returns normally.
 */
package com.google.android.material.transformation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.a_2;

import java.util.ArrayList;

@Deprecated
public abstract class ExpandableBehavior extends a_2 {
    public ExpandableBehavior() {
    }

    @Override
    public final boolean d(CoordinatorLayout coordinatorLayout, View view, View otherView) {
        // A null otherView throws NullPointerException here, before the ClassCastException on the
        // next line is reached.
        otherView.getClass();
        throw new ClassCastException();
    }

    @Override
    public final boolean g(CoordinatorLayout coordinatorLayout, View view, int i) {
        // Once the view has been laid out, the loop is skipped entirely.
        if (!view.isLaidOut()) {
            // Calls b(view) once for each entry j returns, so an empty list means no call.
            ArrayList views = coordinatorLayout.j(view);
            int size = views.size();
            for (int index = 0; index < size; index++) {
                b(view);
            }
        }
        // Always returns false, in both branches.
        return false;
    }

    @Override
    public abstract void b(View view);

    /**
     * Ignores both the context and the attributes, so it behaves like the no-argument constructor.
     */
    public ExpandableBehavior(Context context, AttributeSet attributeSet) {
    }
}
