/*
 * Rebuilds WMPFVehicleInfo.BatteryInfo objects and arrays from a Parcel, through the raw, untyped
 * Parcelable.Creator interface.
 */
package com.tencent.wmpf.cli.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class BatteryInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new WMPFVehicleInfo.BatteryInfo(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new WMPFVehicleInfo.BatteryInfo[i];
    }
}
