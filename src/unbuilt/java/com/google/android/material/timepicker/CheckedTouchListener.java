/*
 * Passes touches to a shared GestureDetector only when the touched view reports itself checked,
 * and hands back the detector's answer on whether the event was consumed.
 */
package com.google.android.material.timepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

/**
 * Hands touches to the gesture detector only while the touched view is checked.
 */
public final class CheckedTouchListener implements View.OnTouchListener {
    /**
     * Every event from a checked view goes to this one detector, so its gesture tracking spans all
     * of them.
     */
    public final GestureDetector gestureDetector;

    public CheckedTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The view must implement Checkable, or this cast throws ClassCastException.
        if (((Checkable) view).isChecked()) {
            return this.gestureDetector.onTouchEvent(motionEvent);
        }
        // Unchecked views get false, so their normal touch handling still runs.
        return false;
    }
}
