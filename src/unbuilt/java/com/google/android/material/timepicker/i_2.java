package com.google.android.material.timepicker;

import android.view.View;

public final class i_2 implements View.OnClickListener {
    public final TimePickerView l;

    public i_2(TimePickerView timePickerView) {
        this.l = timePickerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = TimePickerView.B;
        this.l.getClass();
    }
}
