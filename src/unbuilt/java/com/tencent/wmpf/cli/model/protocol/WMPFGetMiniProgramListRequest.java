/*
 * Asks for the mini program list under GET_MINI_PROGRAM_LIST and expects
 * WMPFGetMiniProgramListResponse. It adds nothing to the parcel beyond the superclass's fields,
 * which the Parcel constructor reads back.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.internal.f_2;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFGetMiniProgramListRequest extends AbstractWMPFSyncInvokeRequest<WMPFGetMiniProgramListResponse> {
    public static final Parcelable.Creator<WMPFGetMiniProgramListRequest> CREATOR = new f_2(22);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CommandType getStub() {
        return CommandType.GET_MINI_PROGRAM_LIST;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }

    public WMPFGetMiniProgramListRequest() {
    }

    public WMPFGetMiniProgramListRequest(Parcel parcel) {
        super(parcel);
    }
}
