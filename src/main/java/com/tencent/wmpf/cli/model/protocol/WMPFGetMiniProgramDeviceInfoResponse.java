/*
 * Holds a registered flag and the sn and modelId strings as the reply to
 * GET_MINI_PROGRAM_DEVICE_INFO. The fields are filled through setters after the no-argument
 * constructor. They are then written after the superclass data in the order flag, sn, modelId,
 * which differs from the order the fields are declared in. The Parcel constructor reads them in
 * that same written order.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelCreator;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

public class WMPFGetMiniProgramDeviceInfoResponse extends AbstractWMPFSyncInvokeResponse {
    public static final Parcelable.Creator<WMPFGetMiniProgramDeviceInfoResponse> CREATOR = new ParcelCreator<>(WMPFGetMiniProgramDeviceInfoResponse::new, WMPFGetMiniProgramDeviceInfoResponse[]::new);
    private String modelId;
    private boolean registered;
    private String sn;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getModelId() {
        return this.modelId;
    }

    public String getSn() {
        return this.sn;
    }

    public boolean isRegistered() {
        return this.registered;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Writes registered, then sn, then modelId. If sn and modelId were swapped on one side
        // only, the two strings would silently trade places.
        parcel.writeInt(this.registered ? 1 : 0);
        parcel.writeString(this.sn);
        parcel.writeString(this.modelId);
    }

    public WMPFGetMiniProgramDeviceInfoResponse() {
    }

    public WMPFGetMiniProgramDeviceInfoResponse(Parcel parcel) {
        super(parcel);
        // Non-zero means registered, matching the 1 or 0 written above.
        this.registered = parcel.readInt() != 0;
        this.sn = parcel.readString();
        this.modelId = parcel.readString();
    }
}
