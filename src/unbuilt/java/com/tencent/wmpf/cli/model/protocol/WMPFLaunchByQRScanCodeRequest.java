/*
 * Asks for a launch from the raw text of a scanned QR code, routed by getStub to
 * LAUNCH_BY_QR_SCAN_CODE. The text is the only field besides the superclass part. It is written
 * and read as one string right after that part.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFLaunchByQRScanCodeRequest extends AbstractWMPFSyncInvokeRequest<WMPFLaunchByQRScanCodeResponse> {
    private final String qrCodeRawData;

    /**
     * Stores the text as given and it cannot be changed afterwards. A null string is written and
     * read back as null.
     */
    public WMPFLaunchByQRScanCodeRequest(String qrCodeRawData) {
        this.qrCodeRawData = qrCodeRawData;
    }

    public WMPFLaunchByQRScanCodeRequest(Parcel in) {
        super(in);
        qrCodeRawData = in.readString();
    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.LAUNCH_BY_QR_SCAN_CODE;
    }

    public String getQrCodeRawData() {
        return qrCodeRawData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(qrCodeRawData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WMPFLaunchByQRScanCodeRequest> CREATOR = new ProtocolParcelCreator(15);
}
