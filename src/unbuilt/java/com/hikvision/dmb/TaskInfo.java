/*
 * Reports whether a task exists and which package name is on top, both fixed at construction. It
 * writes them to a Parcel as a byte flag then a string. The no-argument constructor gives false
 * and an empty string.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

import info.aidl.ParcelCreator;

public class TaskInfo implements Parcelable {
    public static final Parcelable.Creator<TaskInfo> CREATOR = new ParcelCreator(9);
    private boolean isExist = false;
    private String topPackageName = "";
    public TaskInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean getIsExist() {
        return this.isExist;
    }

    public String getTopPackageName() {
        return this.topPackageName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A byte of 1 means true and 0 means false; the name follows, so a reader must take the
        // byte first.
        parcel.writeByte((byte) (this.isExist ? 1 : 0));
        parcel.writeString(this.topPackageName);
    }

    public TaskInfo(boolean isExist, String topPackageName) {
        this.isExist = isExist;
        this.topPackageName = topPackageName;
    }
}
