/*
 * Parcelable wrapper that carries one WMPFStartAppParams for a mini-program launch event. The
 * params are written as a nested Parcelable and read back through this class's class loader.
 */
package com.tencent.wmpf.cli.event;

import events.LaunchMiniProgramDataCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.model.WMPFStartAppParams;

public final class WMPFLaunchMiniProgramData implements Parcelable {

    private final WMPFStartAppParams params;

    public WMPFLaunchMiniProgramData(WMPFStartAppParams params) {
        this.params = params;
    }

    /**
     * The creator argument only picks this overload and is otherwise ignored. It lets
     * LaunchMiniProgramDataCreator, in another package, reach the private Parcel constructor.
     */
    public WMPFLaunchMiniProgramData(Parcel in, LaunchMiniProgramDataCreator creator) {
        this(in);
    }

    public WMPFStartAppParams getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "WMPFLaunchMiniProgramData{" +
                "params=" + params +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Passes the incoming flags through to the nested params, so the nested object is written
        // under the same flags as this one.
        out.writeParcelable(this.params, flags);
    }

    public static final Parcelable.Creator<WMPFLaunchMiniProgramData> CREATOR = new LaunchMiniProgramDataCreator();

    private WMPFLaunchMiniProgramData(Parcel in) {
        // Null params written above read back as null, and getParams then returns null.
        this.params = in.readParcelable(WMPFLaunchMiniProgramData.class.getClassLoader());
    }
}
