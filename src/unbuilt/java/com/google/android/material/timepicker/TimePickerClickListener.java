/*
 * On a click, onClick calls getClass() on the held TimePickerView and does nothing else, which
 * throws NullPointerException if that view is null.
 */
package com.google.android.material.timepicker;

import android.view.View;

public final class TimePickerClickListener implements View.OnClickListener {
    public final TimePickerView timePickerView;

    public TimePickerClickListener(TimePickerView timePickerView) {
        this.timePickerView = timePickerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.timePickerView.getClass();
    }
}
