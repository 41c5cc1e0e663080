/*
 * Empty reply to event handler registration. It adds no fields and does not override
 * writeToParcel, so its parcel is exactly what the superclass writes and reads.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

public class WMPFRegisterEventHandlerResponse extends AbstractWMPFSyncInvokeResponse {

    public WMPFRegisterEventHandlerResponse() {
    } 

    public WMPFRegisterEventHandlerResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<WMPFRegisterEventHandlerResponse> CREATOR = new ProtocolParcelCreator(26);

    @Override
    public int describeContents() {
        return 0;
    }

}
