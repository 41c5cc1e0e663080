/*
 * Carries the oauth code returned by an AUTHORIZE request. The code is written after the
 * superclass data and read back from the same place. The no-argument constructor leaves it null
 * until setOauthCode is called, while the status response defaults its code to an empty string.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelCreator;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

public class WMPFAuthorizeSyncResponse extends AbstractWMPFSyncInvokeResponse {
    public static final Parcelable.Creator<WMPFAuthorizeSyncResponse> CREATOR = new ParcelCreator<>(WMPFAuthorizeSyncResponse::new, WMPFAuthorizeSyncResponse[]::new);
    private String oauthCode;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOauthCode() {
        return this.oauthCode;
    }

    public void setOauthCode(String oauthCode) {
        this.oauthCode = oauthCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.oauthCode);
    }

    public WMPFAuthorizeSyncResponse() {
    }

    public WMPFAuthorizeSyncResponse(String oauthCode) {
        this.oauthCode = oauthCode;
    }

    public WMPFAuthorizeSyncResponse(Parcel parcel) {
        super(parcel);
        // A null code written on the sending side comes back as null.
        this.oauthCode = parcel.readString();
    }
}
