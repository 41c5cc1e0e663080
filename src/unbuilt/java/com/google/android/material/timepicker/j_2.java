package com.google.android.material.timepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class j_2 extends GestureDetector.SimpleOnGestureListener {
    public final TimePickerView l;

    public j_2(TimePickerView timePickerView) {
        this.l = timePickerView;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        int i = TimePickerView.B;
        this.l.getClass();
        return false;
    }
}
