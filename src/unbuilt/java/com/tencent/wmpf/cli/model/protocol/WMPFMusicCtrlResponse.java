/*
 * Reply to a music command, carrying one success flag after the superclass fields. The flag is
 * exposed through the overridden isSuccessful, so that method reports this flag alone.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

public class WMPFMusicCtrlResponse extends AbstractWMPFSyncInvokeResponse {
    private boolean isSuccess;

    public WMPFMusicCtrlResponse(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * Leaves the flag false, so isSuccessful reports failure.
     */
    public WMPFMusicCtrlResponse() {
    }

    public WMPFMusicCtrlResponse(Parcel in) {
        super(in);
        // Read as a one-element boolean array to match writeToParcel. The array lengths on both
        // sides must agree.
        boolean[] arr = new boolean[1];
        in.readBooleanArray(arr);
        isSuccess = arr[0];
    }

    @Override
    public boolean isSuccessful() {
        return isSuccess;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBooleanArray(new boolean[]{isSuccess});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WMPFMusicCtrlResponse> CREATOR = new ProtocolParcelCreator(22);
}
