/*
 * Holds the invokeToken returned for an ACTIVATE_DEVICE request as a parcelable reply. The
 * superclass's fields come first in the parcel and the token follows. The Parcel constructor reads
 * them back in that order. The no-argument constructor leaves the token null until setInvokeToken
 * is called.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelCreator;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

public class WMPFActivateDeviceSyncResponse extends AbstractWMPFSyncInvokeResponse {
    public static final Parcelable.Creator<WMPFActivateDeviceSyncResponse> CREATOR = new ParcelCreator<>(WMPFActivateDeviceSyncResponse::new, WMPFActivateDeviceSyncResponse[]::new);
    private String invokeToken;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getInvokeToken() {
        return this.invokeToken;
    }

    public void setInvokeToken(String invokeToken) {
        this.invokeToken = invokeToken;
    }

    @Override
    public String toString() {
        // Unlike the request's toString, this leaves out the superclass's string.
        return "WMPFActivateDeviceSyncResponse{invokeToken='" + this.invokeToken + "'}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Must stay the last write so that it matches the readString in the Parcel constructor.
        parcel.writeString(this.invokeToken);
    }

    public WMPFActivateDeviceSyncResponse(String invokeToken) {
        this.invokeToken = invokeToken;
    }

    public WMPFActivateDeviceSyncResponse(Parcel parcel) {
        super(parcel);
        this.invokeToken = parcel.readString();
    }

    public WMPFActivateDeviceSyncResponse() {
    }
}
