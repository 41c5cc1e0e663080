/*
 * Asks for the recently used mini programs under GET_MINI_PROGRAM_RECENTLY_USED_LIST and expects
 * WMPFGetMiniProgramRecentlyUsedListResponse. Like the other requests without a payload, it writes
 * and reads only the superclass's parcel data.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.internal.f_2;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFGetMiniProgramRecentlyUsedListRequest extends AbstractWMPFSyncInvokeRequest<WMPFGetMiniProgramRecentlyUsedListResponse> {
    public static final Parcelable.Creator<WMPFGetMiniProgramRecentlyUsedListRequest> CREATOR = new f_2(24);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CommandType getStub() {
        return CommandType.GET_MINI_PROGRAM_RECENTLY_USED_LIST;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }

    public WMPFGetMiniProgramRecentlyUsedListRequest() {
    }

    public WMPFGetMiniProgramRecentlyUsedListRequest(Parcel parcel) {
        super(parcel);
    }
}
