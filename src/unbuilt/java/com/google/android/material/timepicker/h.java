package com.google.android.material.timepicker;

public final class h {
    public final TimePickerView a;

    public h(TimePickerView timePickerView) {
        this.a = timePickerView;
    }

    /**
     * Only dereferences a. It has no other effect.
     */
    public final void a() {
        this.a.getClass();
    }
}
