/*
 * Reports whether authorization is granted, together with an oauth code and an open id, as a
 * parcelable reply. After the superclass data, the parcel holds an int flag, then the code, then
 * the id. The Parcel constructor reads them in that order. There are no setters, so the values are
 * fixed once the object is constructed.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelCreator;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

public class WMPFAuthorizeStatusSyncResponse extends AbstractWMPFSyncInvokeResponse {
    public static final Parcelable.Creator<WMPFAuthorizeStatusSyncResponse> CREATOR = new ParcelCreator<>(WMPFAuthorizeStatusSyncResponse::new, WMPFAuthorizeStatusSyncResponse[]::new);
    private boolean isAuthorized;
    private String oauthCode;
    private String openId;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOauthCode() {
        return this.oauthCode;
    }

    public String getOpenId() {
        return this.openId;
    }

    public boolean isAuthorized() {
        return this.isAuthorized;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // The flag is stored as an int: true becomes 1 and false becomes 0.
        parcel.writeInt(this.isAuthorized ? 1 : 0);
        parcel.writeString(this.oauthCode);
        parcel.writeString(this.openId);
    }

    /**
     * Defaults to not authorized, with empty strings rather than null for the code and the id.
     */
    public WMPFAuthorizeStatusSyncResponse() {
        this.isAuthorized = false;
        this.oauthCode = "";
        this.openId = "";
    }

    public WMPFAuthorizeStatusSyncResponse(boolean isAuthorized, String oauthCode, String openId) {
        this.isAuthorized = isAuthorized;
        this.oauthCode = oauthCode;
        this.openId = openId;
    }

    public WMPFAuthorizeStatusSyncResponse(Parcel parcel) {
        super(parcel);
        // These defaults are overwritten just below. readString still yields null if null was
        // written.
        this.isAuthorized = false;
        this.oauthCode = "";
        this.openId = "";
        // Any non-zero int reads as true: 1 gives true and 0 gives false.
        this.isAuthorized = parcel.readInt() != 0;
        this.oauthCode = parcel.readString();
        this.openId = parcel.readString();
    }
}
