/*
 * Asks for the current driving status under GET_DRIVING_STATUS and expects
 * WMPFGetDrivingStatusResponse. The request has no payload of its own, so parceling only passes
 * the superclass's data through.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.internal.f_2;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFGetDrivingStatusRequest extends AbstractWMPFSyncInvokeRequest<WMPFGetDrivingStatusResponse> {
    public static final Parcelable.Creator<WMPFGetDrivingStatusRequest> CREATOR = new f_2(18);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CommandType getStub() {
        return CommandType.GET_DRIVING_STATUS;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }

    public WMPFGetDrivingStatusRequest() {
    }

    public WMPFGetDrivingStatusRequest(Parcel parcel) {
        super(parcel);
    }
}
