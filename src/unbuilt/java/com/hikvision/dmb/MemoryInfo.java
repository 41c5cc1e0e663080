/*
 * Reports used and total amounts with a text description, writable to and readable from a Parcel
 * in the order used, total, describe. The no-argument constructor marks an unknown state with -1
 * for both counts and "/" as the description.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

import info.aidl.ParcelCreator;

public class MemoryInfo implements Parcelable {
    public static final Parcelable.Creator<MemoryInfo> CREATOR = new ParcelCreator(6);
    public String describe;
    public int total;
    public int used;
    public MemoryInfo() {
        this.used = -1;
        this.total = -1;
        this.describe = "/";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.used);
        parcel.writeInt(this.total);
        parcel.writeString(this.describe);
    }

    public MemoryInfo(int used, int total, String describe) {
        this.used = used;
        this.total = total;
        this.describe = describe;
    }

    /**
     * The defaults set first are replaced by the three reads that follow, which must stay in used,
     * total, describe order to match writeToParcel.
     */
    public MemoryInfo(Parcel parcel) {
        this.used = -1;
        this.total = -1;
        this.describe = "/";
        this.used = parcel.readInt();
        this.total = parcel.readInt();
        this.describe = parcel.readString();
    }
}
