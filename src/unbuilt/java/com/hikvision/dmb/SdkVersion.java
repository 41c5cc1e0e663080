/*
 * Exposes a fixed integer version, a version code string and a build-time string through getters.
 * Each getter logs its value at info level before returning it. writeToParcel writes nothing, so
 * none of these fields travel through a Parcel.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import info.aidl.ParcelCreator;

public class SdkVersion implements Parcelable {
    /**
     * The tag comes from Class.toString, so log lines carry "class " followed by the full class
     * name.
     */
    private static final String TAG = SdkVersion.class.toString();
    public static final Parcelable.Creator<SdkVersion> CREATOR = new ParcelCreator(8);
    private int SDK_VERSION = 1;
    private String SDK_BUILD_TIME = "18_07_04 18_53";
    private String SDK_VERSION_CODE = "1.0.0";
    public SdkVersion() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSdkBuildTime() {
        Log.i(TAG, "SDK_BUILD_TIME = " + this.SDK_BUILD_TIME);
        return this.SDK_BUILD_TIME;
    }

    public String getSdkVersionCode() {
        Log.i(TAG, "SDK_VERSION_CODE = " + this.SDK_VERSION_CODE);
        return this.SDK_VERSION_CODE;
    }

    public int getVerion() {
        Log.i(TAG, "SDK_VERSION = " + this.SDK_VERSION);
        return this.SDK_VERSION;
    }

    /**
     * Writes no data at all; the values above are the same for every instance.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
