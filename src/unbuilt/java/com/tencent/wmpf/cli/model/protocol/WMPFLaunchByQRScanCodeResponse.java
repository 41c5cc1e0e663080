/*
 * Empty reply to the QR-code launch request. It adds no fields, so its parcel holds only what the
 * superclass writes and reads.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

public class WMPFLaunchByQRScanCodeResponse extends AbstractWMPFSyncInvokeResponse {

    public WMPFLaunchByQRScanCodeResponse() {
    }

    public WMPFLaunchByQRScanCodeResponse(Parcel in) {
        super(in);
    }

    /**
     * Writes only the superclass fields, matching the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WMPFLaunchByQRScanCodeResponse> CREATOR = new ProtocolParcelCreator(16);
}
