/*
 * Carries colour, mode and target as three ints and writes them to a Parcel in that order. The
 * constructors differ only in which fields the caller supplies: mode falls back to 1 and target to
 * 0 when omitted.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

import info.aidl.ParcelCreator;

public class BreathingLampConfig implements Parcelable {
    public static final Parcelable.Creator<BreathingLampConfig> CREATOR = new ParcelCreator(0);
    public int colour;
    public int mode;
    public int target;
    public BreathingLampConfig() {
        this.colour = 0;
        this.mode = 1;
        this.target = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order colour, mode, target is the layout that any reader of this Parcel must
        // follow.
        parcel.writeInt(this.colour);
        parcel.writeInt(this.mode);
        parcel.writeInt(this.target);
    }

    /**
     * target is fixed at 0 here, while colour and mode come from the caller.
     */
    public BreathingLampConfig(int colour, int mode) {
        this.target = 0;
        this.colour = colour;
        this.mode = mode;
    }

    public BreathingLampConfig(int colour, int mode, int target) {
        this.colour = colour;
        this.mode = mode;
        this.target = target;
    }

    public BreathingLampConfig(int colour) {
        this.mode = 1;
        this.target = 0;
        this.colour = colour;
    }
}
