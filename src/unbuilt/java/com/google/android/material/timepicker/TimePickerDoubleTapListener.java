/*
 * On a double tap, the listener calls getClass() on the held TimePickerView and returns false,
 * which tells the detector the double tap was not consumed. Its other callbacks keep the
 * SimpleOnGestureListener defaults.
 */
package com.google.android.material.timepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TimePickerDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final TimePickerView timePickerView;

    public TimePickerDoubleTapListener(TimePickerView timePickerView) {
        this.timePickerView = timePickerView;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        this.timePickerView.getClass();
        return false;
    }
}
