/*
 * Holds a protection flag plus a safe and a protect temperature, settable one by one or all at
 * once. It writes them to a Parcel as one byte followed by two ints. There are no getters, so the
 * values leave the object only through the public fields or the Parcel.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

import info.aidl.ParcelCreator;

public class HighAndLowConfig implements Parcelable {
    public static final Parcelable.Creator<HighAndLowConfig> CREATOR = new ParcelCreator(2);
    public int protectTemperature;
    public int safeTemperature;
    /**
     * The initializer gives false whenever the no-argument constructor is used; the three-argument
     * constructor overwrites it.
     */
    public boolean isProtect = false;
    public HighAndLowConfig() {
        this.safeTemperature = 0;
        this.protectTemperature = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setProtect(boolean isProtect) {
        this.isProtect = isProtect;
    }

    public void setProtectTemperature(int protectTemperature) {
        this.protectTemperature = protectTemperature;
    }

    public void setSafeTemperature(int safeTemperature) {
        this.safeTemperature = safeTemperature;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flag goes first as 1 or 0, then safeTemperature, then protectTemperature, and a
        // reader must take them in this order.
        parcel.writeByte((byte) (this.isProtect ? 1 : 0));
        parcel.writeInt(this.safeTemperature);
        parcel.writeInt(this.protectTemperature);
    }

    public HighAndLowConfig(boolean isProtect, int safeTemperature, int protectTemperature) {
        this.isProtect = isProtect;
        this.safeTemperature = safeTemperature;
        this.protectTemperature = protectTemperature;
    }
}
