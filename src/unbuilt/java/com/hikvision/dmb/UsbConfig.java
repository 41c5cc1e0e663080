/*
 * Keeps two int settings, otg and ext, both 0 by default, and writes them to a Parcel as otg then
 * ext, so a reader must take them in that order.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

import info.aidl.ParcelCreator;

public class UsbConfig implements Parcelable {
    public static final Parcelable.Creator<UsbConfig> CREATOR = new ParcelCreator(11);
    public int ext;
    public int otg;
    public UsbConfig() {
        this.otg = 0;
        this.ext = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.otg);
        parcel.writeInt(this.ext);
    }

    public UsbConfig(int otg, int ext) {
        this.otg = otg;
        this.ext = ext;
    }
}
