/*
 * Holds a backlight mode flag and a level and flattens them into a Parcel as one byte followed by
 * one int. Reading is left to the CREATOR built from AutoBackLightConfigCreator, which has to read
 * in that same order.
 */
package com.hikvision.dmb;

import creator.AutoBackLightConfigCreator;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoBackLightConfig implements Parcelable {
    public static final Parcelable.Creator<AutoBackLightConfig> CREATOR = new AutoBackLightConfigCreator(29);
    public int level;
    public boolean mode;
    public AutoBackLightConfig() {
        this.mode = false;
        this.level = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The boolean is written as a byte, 1 for true and 0 for false, so the level starts one
        // byte later in the stream.
        parcel.writeByte((byte) (this.mode ? 1 : 0));
        parcel.writeInt(this.level);
    }

    public AutoBackLightConfig(boolean mode, int level) {
        this.mode = mode;
        this.level = level;
    }
}
