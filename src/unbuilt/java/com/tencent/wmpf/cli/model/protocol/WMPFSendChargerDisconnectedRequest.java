/*
 * Signals a charger disconnect, routed by getStub to SEND_CHARGER_DISCONNECTED. Unlike the
 * connected request it carries no charge information, so its parcel holds only the superclass
 * fields.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFSendChargerDisconnectedRequest extends AbstractWMPFSyncInvokeRequest<WMPFSendChargerDisconnectedResponse> {
    /**
     * Reads only the superclass part, matching writeToParcel.
     */
    public WMPFSendChargerDisconnectedRequest(Parcel in) {
        super(in);
    }

    public WMPFSendChargerDisconnectedRequest() {
    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.SEND_CHARGER_DISCONNECTED;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WMPFSendChargerDisconnectedRequest> CREATOR = new ProtocolParcelCreator(29);
}
