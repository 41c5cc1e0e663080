/*
 * A response with no fields of its own. Its Parcel constructor only lets the base response read
 * its data.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

public class WMPFUnregisterEventHandlerResponse extends AbstractWMPFSyncInvokeResponse {

    public static final Parcelable.Creator<WMPFUnregisterEventHandlerResponse> CREATOR = new ConfigParcelCreator(26);

    @Override
    public int describeContents() {
        return 0;
    }

    public WMPFUnregisterEventHandlerResponse() {
    }

    public WMPFUnregisterEventHandlerResponse(Parcel in) {
        super(in);
    }
}
