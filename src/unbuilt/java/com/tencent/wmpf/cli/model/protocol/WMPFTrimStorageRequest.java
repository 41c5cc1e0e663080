/*
 * Sends an int storage quota for TRIM_STORAGE, and the reply is typed as WMPFTrimStorageResponse.
 * The quota is written after the base request data and read back in the same position.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFTrimStorageRequest extends AbstractWMPFSyncInvokeRequest<WMPFTrimStorageResponse> {

    public static final Parcelable.Creator<WMPFTrimStorageRequest> CREATOR = new ConfigParcelCreator(23);

    /**
     * No no-arg constructor is shown, so a caller must give a quota when building the request.
     * setQuota can change it before sending.
     */
    private int quota;

    public WMPFTrimStorageRequest(int quota) {
        this.quota = quota;
    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.TRIM_STORAGE;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.quota);
    }

    public WMPFTrimStorageRequest(Parcel in) {
        super(in);
        this.quota = in.readInt();
    }
}
