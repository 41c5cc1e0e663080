/*
 * Carries one ReloadType for the SET_UP_RELOAD_TYPE call, written as the enum's name() after the
 * base request data and turned back into an enum with valueOf.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.api.ReloadType;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFSetUpReloadTypeRequest extends AbstractWMPFSyncInvokeRequest<WMPFSetUpReloadTypeResponse> {

    public static final Parcelable.Creator<WMPFSetUpReloadTypeRequest> CREATOR = new ConfigParcelCreator(11);

    /**
     * Starts as DEFAULT and stays that way unless setType or the Parcel constructor replaces it.
     * setType(null) would make writeToParcel throw, since it calls name().
     */
    private ReloadType type = ReloadType.DEFAULT;

    @Override
    public String toString() {
        return "WMPFSetUpReloadTypeRequest{" +
                "type=" + type +
                '}';
    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.SET_UP_RELOAD_TYPE;
    }

    public ReloadType getType() {
        return type;
    }

    public void setType(ReloadType type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type.name());
    }

    public WMPFSetUpReloadTypeRequest() {
    }

    public WMPFSetUpReloadTypeRequest(Parcel in) {
        super(in);
        // valueOf throws IllegalArgumentException if the string read names no ReloadType constant.
        this.type = ReloadType.valueOf(in.readString());
    }

}
