/*
 * Parcelable request that carries an app id plus a latitude and longitude stored as floats.
 * writeToParcel and the Parcel constructor share one order: appId, latitude, longitude.
 */
package com.tencent.wmpf.cli.event;

import parcel.ChooseLocationCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class WMPFChooseLocationData implements Parcelable {

    //AppId
    private final String appId;

    //纬度
    private final float latitude;

    //经度
    private final float longitude;

    public WMPFChooseLocationData(String appId, float latitude, float longitude) {
        this.appId = appId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAppId() {
        return appId;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.appId);
        out.writeFloat(this.latitude);
        out.writeFloat(this.longitude);
    }

    /**
     * This shares the ChooseLocationCreator class with WMPFChooseLocationRespData, which passes 10
     * where this passes 9.
     */
    public static final Parcelable.Creator<WMPFChooseLocationData> CREATOR = new ChooseLocationCreator(9);

    /**
     * This must mirror writeToParcel exactly. Because both coordinates are floats, swapping the
     * two reads would silently exchange latitude and longitude without any error.
     */
    public WMPFChooseLocationData(Parcel in) {
        this.appId = in.readString();
        this.latitude = in.readFloat();
        this.longitude = in.readFloat();
    }
}
