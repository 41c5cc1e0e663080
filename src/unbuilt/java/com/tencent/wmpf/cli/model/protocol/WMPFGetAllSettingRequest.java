/*
 * Asks for every setting under GET_ALL_SETTING, with WMPFGetAllSettingResponse as its reply type.
 * It carries no fields beyond the superclass's, so writeToParcel and the Parcel constructor only
 * defer to the superclass.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.internal.f_2;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFGetAllSettingRequest extends AbstractWMPFSyncInvokeRequest<WMPFGetAllSettingResponse> {
    /**
     * Android requires this public static CREATOR to rebuild the request from a Parcel.
     */
    public static final Parcelable.Creator<WMPFGetAllSettingRequest> CREATOR = new f_2(16);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CommandType getStub() {
        return CommandType.GET_ALL_SETTING;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }

    public WMPFGetAllSettingRequest() {
    }

    public WMPFGetAllSettingRequest(Parcel parcel) {
        super(parcel);
    }
}
