/*
 * Holds a list of VideoInfo entries and a maximum-resolution string, and writes the list with
 * Parcel.writeList followed by the string. The list is stored by reference: the setter and the
 * two-argument constructor keep the caller's list, so changes made on either side show up on the
 * other.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

import info.aidl.ParcelCreator;

import java.util.ArrayList;
import java.util.List;

public class VideoCapability implements Parcelable {
    public static final Parcelable.Creator<VideoCapability> CREATOR = new ParcelCreator(12);
    private List<VideoInfo> videoInfoList;
    private String videoResultionMax;
    public VideoCapability() {
        // A fresh object starts with an empty list rather than null, so getVideoInfoList can be
        // iterated at once; the resolution starts as null.
        this.videoInfoList = new ArrayList();
        this.videoResultionMax = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<VideoInfo> getVideoInfoList() {
        return this.videoInfoList;
    }

    public String getVideoResultionMax() {
        return this.videoResultionMax;
    }

    public void setVideoInfoList(List<VideoInfo> videoInfoList) {
        this.videoInfoList = videoInfoList;
    }

    public void setVideoResultionMax(String videoResultionMax) {
        this.videoResultionMax = videoResultionMax;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeList writes each element through the Parcel's generic value writer, which handles
        // each VideoInfo as a Parcelable.
        parcel.writeList(this.videoInfoList);
        parcel.writeString(this.videoResultionMax);
    }

    public VideoCapability(List<VideoInfo> videoInfoList, String videoResultionMax) {
        // The empty list built here is replaced on the next line, so the caller's list, even a
        // null one, is what ends up stored.
        this.videoInfoList = new ArrayList();
        this.videoInfoList = videoInfoList;
        this.videoResultionMax = videoResultionMax;
    }
}
