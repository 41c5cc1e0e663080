/*
 * A SUICIDE request with no fields of its own. Its Parcel holds only what the base request writes
 * in writeToParcel and reads back in the Parcel constructor, so both overrides just hand off to
 * super.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFSuicideRequest extends AbstractWMPFSyncInvokeRequest<WMPFSuicideResponse> {

    public static final Parcelable.Creator<WMPFSuicideRequest> CREATOR = new ConfigParcelCreator(21);

    @Override
    public InvokeStub getStub() {
        return InvokeStub.SUICIDE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public WMPFSuicideRequest() {
    }

    public WMPFSuicideRequest(Parcel in) {
        super(in);
    }
}
