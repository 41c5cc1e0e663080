/*
 * Holds an off time, an on time and an enable flag, set only through the constructor or the public
 * fields. It writes them to a Parcel as two longs then one byte.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

import info.aidl.ParcelCreator;

public class TimeSwitchConfig implements Parcelable {
    public static final Parcelable.Creator<TimeSwitchConfig> CREATOR = new ParcelCreator(10);
    public boolean isEnable;
    public long setOffTime;
    public long setOnTime;
    /**
     * The parameter order is off then on, matching the write order; swapping the arguments
     * silently swaps the two times.
     */
    public TimeSwitchConfig(long setOffTime, long setOnTime, boolean isEnable) {
        this.setOffTime = setOffTime;
        this.setOnTime = setOnTime;
        this.isEnable = isEnable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.setOffTime);
        parcel.writeLong(this.setOnTime);
        parcel.writeByte((byte) (this.isEnable ? 1 : 0));
    }
}
