/*
 * Requests a logout, routed by getStub to LOG_OUT. It carries no fields beyond the superclass
 * part, so writeToParcel and the Parcel constructor only defer to the superclass.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFLogoutSyncRequest extends AbstractWMPFSyncInvokeRequest<WMPFLogoutSyncResponse> {
    public WMPFLogoutSyncRequest() {
    }

    public WMPFLogoutSyncRequest(Parcel in) {
        super(in);
    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.LOG_OUT;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WMPFLogoutSyncRequest> CREATOR = new ProtocolParcelCreator(19);
}
