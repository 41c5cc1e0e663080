/*
 * Asks for device info under GET_MINI_PROGRAM_DEVICE_INFO and expects
 * WMPFGetMiniProgramDeviceInfoResponse. It has no fields of its own, so parceling only passes the
 * superclass's data through.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelCreator;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFGetMiniProgramDeviceInfoRequest extends AbstractWMPFSyncInvokeRequest<WMPFGetMiniProgramDeviceInfoResponse> {
    public static final Parcelable.Creator<WMPFGetMiniProgramDeviceInfoRequest> CREATOR = new ParcelCreator<>(WMPFGetMiniProgramDeviceInfoRequest::new, WMPFGetMiniProgramDeviceInfoRequest[]::new);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CommandType getStub() {
        return CommandType.GET_MINI_PROGRAM_DEVICE_INFO;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }

    public WMPFGetMiniProgramDeviceInfoRequest() {
    }

    public WMPFGetMiniProgramDeviceInfoRequest(Parcel parcel) {
        super(parcel);
    }
}
