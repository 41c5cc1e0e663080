/*
 * Returns two int storage usages, one from before trimming and one from after, placed after the
 * base response data. They are written and read in the fixed order before, then after; if only one
 * side's order changed, the two values would swap.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

public class WMPFTrimStorageResponse extends AbstractWMPFSyncInvokeResponse {

    public static final Parcelable.Creator<WMPFTrimStorageResponse> CREATOR = new ConfigParcelCreator(24);

    private int beforeTrimStorageUsage;

    private int afterTrimStorageUsage;

    public WMPFTrimStorageResponse(int beforeTrimStorageUsage, int afterTrimStorageUsage) {
        this.beforeTrimStorageUsage = beforeTrimStorageUsage;
        this.afterTrimStorageUsage = afterTrimStorageUsage;
    }

    public int getAfterTrimStorageUsage() {
        return afterTrimStorageUsage;
    }

    public int getBeforeTrimStorageUsage() {
        return beforeTrimStorageUsage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.beforeTrimStorageUsage);
        dest.writeInt(this.afterTrimStorageUsage);
    }

    /**
     * This form leaves both usage values at 0.
     */
    public WMPFTrimStorageResponse() {
    }

    public WMPFTrimStorageResponse(Parcel in) {
        super(in);
        this.beforeTrimStorageUsage = in.readInt();
        this.afterTrimStorageUsage = in.readInt();
    }
}
