/*
 * Reply to the start-floating-window request, carrying an int floatWindowToken on top of the
 * superclass's response fields. The parcel form is the superclass data followed by the token, and
 * the private parcel constructor reads them in that order.
 */
package com.tencent.wmpf.cli.window;

import windowcreators.WMPFStartFloatWindowResponseCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

public final class WMPFStartFloatWindowResponse extends AbstractWMPFSyncInvokeResponse {
    
    /**
     * Stays 0 on an instance made with the no-argument constructor until setFloatWindowToken is
     * called.
     */
    private int floatWindowToken;
    public static final Parcelable.Creator<WMPFStartFloatWindowResponse> CREATOR = new WMPFStartFloatWindowResponseCreator();

    /**
     * Lets an outside creator reach the private parcel constructor; the creator argument is not
     * used.
     */
    public WMPFStartFloatWindowResponse(Parcel parcel, WMPFStartFloatWindowResponseCreator creator) {
        this(parcel);
    }

    
    private WMPFStartFloatWindowResponse(Parcel parcel) {
        super(parcel);
        this.floatWindowToken = parcel.readInt();
    }

    public WMPFStartFloatWindowResponse() {
    }

    
    public int getFloatWindowToken() {
        return this.floatWindowToken;
    }

    
    public void setFloatWindowToken(int floatWindowToken) {
        this.floatWindowToken = floatWindowToken;
    }

    @Override 
    public String toString() {
        return "WMPFStartFloatWindowResponse{floatWindowToken=" + this.floatWindowToken + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.floatWindowToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
