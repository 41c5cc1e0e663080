/*
 * Describes one video format as three strings (decode type, frame rate and resolution) and writes
 * them to a Parcel in that order. The no-argument constructor leaves all three null, which
 * writeString accepts.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

import info.aidl.ParcelCreator;

public class VideoInfo implements Parcelable {
    public static final Parcelable.Creator<VideoInfo> CREATOR = new ParcelCreator(13);
    public String decodeType;
    public String frameRate;
    public String resolution;
    /**
     * The argument order matches the write order, so three strings read back in sequence can be
     * passed straight into this constructor.
     */
    public VideoInfo(String decodeType, String frameRate, String resolution) {
        this.decodeType = decodeType;
        this.frameRate = frameRate;
        this.resolution = resolution;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.decodeType);
        parcel.writeString(this.frameRate);
        parcel.writeString(this.resolution);
    }

    public VideoInfo() {
        this.decodeType = null;
        this.frameRate = null;
        this.resolution = null;
    }
}
