/*
 * Pairs a current and a preferred launcher name that cannot change after construction, and
 * round-trips them through a Parcel. writeToParcel writes current then preferred, and the Parcel
 * constructor reads them back in that same order.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

import info.aidl.ParcelCreator;

public class LauncherInfo implements Parcelable {
    public static final Parcelable.Creator<LauncherInfo> CREATOR = new ParcelCreator(4);
    private String currentLauncherName;
    private String preferredLauncherName;
    public LauncherInfo(String currentLauncherName, String preferredLauncherName) {
        this.currentLauncherName = currentLauncherName;
        this.preferredLauncherName = preferredLauncherName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCurrentLauncherName() {
        return this.currentLauncherName;
    }

    public String getPreferredLauncherName() {
        return this.preferredLauncherName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.currentLauncherName);
        parcel.writeString(this.preferredLauncherName);
    }

    /**
     * These reads must stay in step with writeToParcel; swapping the two lines would swap the
     * names on every round trip.
     */
    public LauncherInfo(Parcel parcel) {
        this.currentLauncherName = parcel.readString();
        this.preferredLauncherName = parcel.readString();
    }
}
