/*
 * Empty reply to the logout request. Its parcel holds only the superclass fields, which the Parcel
 * constructor and writeToParcel hand to the superclass.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

public class WMPFLogoutSyncResponse extends AbstractWMPFSyncInvokeResponse {

    public WMPFLogoutSyncResponse() {
    }

    public WMPFLogoutSyncResponse(Parcel in) {
        super(in);
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WMPFLogoutSyncResponse> CREATOR = new ProtocolParcelCreator(20);
}
