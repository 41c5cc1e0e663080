/*
 * Sends vehicle charge information, routed by getStub to SEND_CHARGER_CONNECTED. The info object
 * is written as a Parcelable after the superclass part. The Parcel constructor rebuilds it from
 * the same position with the info class's own loader.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.model.WMPFVehicleChargeInfo;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

/**
 * 通知小程序方车辆已连接充电桩
 */
public class WMPFSendChargerConnectedRequest extends AbstractWMPFSyncInvokeRequest<WMPFSendChargerConnectedResponse> {
    private final WMPFVehicleChargeInfo info;

    /**
     * Stores the info as given, and it cannot be replaced later. A null info is written as null
     * and read back as null.
     */
    public WMPFSendChargerConnectedRequest(WMPFVehicleChargeInfo info) {
        this.info = info;
    }

    public WMPFSendChargerConnectedRequest(Parcel in) {
        super(in);
        this.info = in.readParcelable(WMPFVehicleChargeInfo.class.getClassLoader());
    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.SEND_CHARGER_CONNECTED;
    }

    public WMPFVehicleChargeInfo getInfo() {
        return info;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.info, 0);
    }

    public static final Parcelable.Creator<WMPFSendChargerConnectedRequest> CREATOR = new ProtocolParcelCreator(27);

    @Override
    public int describeContents() {
        return 0;
    }
}
