/*
 * Parcelable reply to a location choice, holding a success flag, a place name and address, and a
 * latitude and longitude. The flag travels as an int, and writeToParcel and the Parcel constructor
 * share one order: flag, name, address, latitude, longitude. The toString field order differs from
 * this and does not affect parceling.
 */
package com.tencent.wmpf.cli.event;

import parcel.ChooseLocationCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class WMPFChooseLocationRespData implements Parcelable {

    //是否选择地点成功
    private final boolean isSuccess;

    //地点名称
    private final String name;

    //地点信息
    private final String address;

    //纬度
    private final float latitude;

    //经度
    private final float longitude;

    /**
     * The flag is taken as a boxed Boolean, so passing null throws NullPointerException when it is
     * unboxed into the primitive field.
     */
    public WMPFChooseLocationRespData(Boolean isSuccess, String name, String address, float latitude, float longitude) {
        this.isSuccess = isSuccess;
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public String toString() {
        return "WMPFChooseLocationRespData{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", isSuccess=" + isSuccess +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false. The reader treats only 1 as true, so any other int
        // read back becomes false.
        dest.writeInt(this.isSuccess ? 1 : 0);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeFloat(this.latitude);
        dest.writeFloat(this.longitude);
    }

    public static final Parcelable.Creator<WMPFChooseLocationRespData> CREATOR = new ChooseLocationCreator(10);

    /**
     * Must read in the same order writeToParcel writes. For example, reading name before the flag
     * int would take a string slot for the flag and shift every later field.
     */
    public WMPFChooseLocationRespData(Parcel in) {
        this.isSuccess = in.readInt() == 1;
        this.name = in.readString();
        this.address = in.readString();
        this.latitude = in.readFloat();
        this.longitude = in.readFloat();
    }
}
