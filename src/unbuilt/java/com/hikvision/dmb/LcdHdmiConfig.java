/*
 * Stores an x, a y and a mode-switch int with getters and setters, and round-trips them through a
 * Parcel. writeToParcel and the Parcel constructor both use the order led_x, led_y,
 * led_mode_switch. The no-argument constructor leaves all three at Java's default of 0.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

import info.aidl.ParcelCreator;

public class LcdHdmiConfig implements Parcelable {
    public static final Parcelable.Creator<LcdHdmiConfig> CREATOR = new ParcelCreator(5);
    private int led_mode_switch;
    private int led_x;
    private int led_y;
    public LcdHdmiConfig() {
    }

    public int getLed_mode_switch() {
        return this.led_mode_switch;
    }

    public int getLed_x() {
        return this.led_x;
    }

    public int getLed_y() {
        return this.led_y;
    }

    public void setLed_mode_switch(int led_mode_switch) {
        this.led_mode_switch = led_mode_switch;
    }

    public void setLed_x(int led_x) {
        this.led_x = led_x;
    }

    public void setLed_y(int led_y) {
        this.led_y = led_y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order differs from field declaration order, and the Parcel constructor mirrors it,
        // so change both together.
        parcel.writeInt(this.led_x);
        parcel.writeInt(this.led_y);
        parcel.writeInt(this.led_mode_switch);
    }

    public LcdHdmiConfig(int led_x, int led_y, int led_mode_switch) {
        this.led_x = led_x;
        this.led_y = led_y;
        this.led_mode_switch = led_mode_switch;
    }

    /**
     * Reads exactly three ints; for example, writing 10, 20, 1 yields led_x 10, led_y 20 and
     * led_mode_switch 1.
     */
    public LcdHdmiConfig(Parcel parcel) {
        this.led_x = parcel.readInt();
        this.led_y = parcel.readInt();
        this.led_mode_switch = parcel.readInt();
    }
}
