/*
 * Empty reply to the configuration request. Its parcel holds only the superclass fields, and like
 * the request it uses a ConfigParcelCreator.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

public class WMPFSetConfigResponse extends AbstractWMPFSyncInvokeResponse {

    public WMPFSetConfigResponse() {

    }

    public WMPFSetConfigResponse(Parcel in) {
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

    public static final Parcelable.Creator<WMPFSetConfigResponse> CREATOR = new ConfigParcelCreator(2);
}
