/*
 * Asks for a preload of the app named by appId, routed by getStub to PRELOAD. The id is the only
 * field besides the superclass part. It is written and read as one string right after that part.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFPreloadRequest extends AbstractWMPFSyncInvokeRequest<WMPFPreloadResponse> {
    private String appId;

    /**
     * appId stays null until setAppId is called. A null id is written and read back as null.
     */
    public WMPFPreloadRequest() {
    }

    public WMPFPreloadRequest(Parcel in) {
        super(in);
        appId = in.readString();
    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.PRELOAD;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(appId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WMPFPreloadRequest> CREATOR = new ProtocolParcelCreator(23);
}
