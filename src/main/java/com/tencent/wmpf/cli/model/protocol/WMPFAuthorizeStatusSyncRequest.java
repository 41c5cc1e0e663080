/*
 * Asks for the current authorization status as an AUTHORIZE_STATUS request with
 * WMPFAuthorizeStatusSyncResponse as its reply type. It has no payload of its own: the tag from
 * getStub and the superclass's parcel fields are all it carries.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelCreator;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFAuthorizeStatusSyncRequest extends AbstractWMPFSyncInvokeRequest<WMPFAuthorizeStatusSyncResponse> {
    public static final Parcelable.Creator<WMPFAuthorizeStatusSyncRequest> CREATOR = new ParcelCreator<>(WMPFAuthorizeStatusSyncRequest::new, WMPFAuthorizeStatusSyncRequest[]::new);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CommandType getStub() {
        return CommandType.AUTHORIZE_STATUS;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Adds nothing after the superclass data, so the Parcel constructor reads nothing further.
        super.writeToParcel(parcel, i);
    }

    public WMPFAuthorizeStatusSyncRequest() {
    }

    public WMPFAuthorizeStatusSyncRequest(Parcel parcel) {
        super(parcel);
    }
}
