/*
 * Wraps a target ValueConsumer with a fixed index. Each accept passes the target and the value to
 * one of four static WMPFSettingItem methods, picked by that index.
 */
package com.tencent.wmpf.cli.model;

public final class SettingCallback implements ValueConsumer {
    public final int index;
    public final ValueConsumer target;

    public SettingCallback(ValueConsumer entryValueConsumer, int i) {
        this.index = i;
        this.target = entryValueConsumer;
    }

    // Routes the value to the WMPFSettingItem handler chosen by index.
    @Override
    public final void accept(Object obj) {
        // Indexes 0 to 2 each pick their own handler; any other index, including negatives, falls
        // to the fourth. The value is cast to String, so a non-String argument throws
        // ClassCastException.
        switch (this.index) {
            case 0:
                WMPFSettingItem.acceptFirstKind(this.target, (String) obj);
                return;
            case 1:
                WMPFSettingItem.acceptSecondKind(this.target, (String) obj);
                return;
            case 2:
                WMPFSettingItem.acceptThirdKind(this.target, (String) obj);
                return;
            default:
                WMPFSettingItem.acceptFourthKind(this.target, (String) obj);
        }
    }
}
