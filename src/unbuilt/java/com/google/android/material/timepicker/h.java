package com.google.android.material.timepicker;

public final class h {
    public final TimePickerView a;

    public h(TimePickerView timePickerView) {
        this.a = timePickerView;
    }

    /**
     * Reads only the static B and dereferences a. It has no other effect.
     */
    public final void a() {
        int i = TimePickerView.B;
        this.a.getClass();
    }
}
