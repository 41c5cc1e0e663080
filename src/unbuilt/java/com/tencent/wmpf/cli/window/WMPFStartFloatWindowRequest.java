/*
 * Synchronous invoke request that pairs a floating-window description with app start parameters
 * and tags itself with the START_FLOAT_WINDOW command type. Its expected reply type is
 * WMPFStartFloatWindowResponse. The parcel form is the superclass's data followed by the two
 * nested parcelables.
 */
package com.tencent.wmpf.cli.window;

import creators.ChooseLocationCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.model.WMPFStartAppParams;
import com.tencent.wmpf.cli.model.protocol.CommandType;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public final class WMPFStartFloatWindowRequest extends AbstractWMPFSyncInvokeRequest<WMPFStartFloatWindowResponse> {
    
    private WMPFFloatWindowSpecific floatSpecific;
    private WMPFStartAppParams params;
    public static final Parcelable.Creator<WMPFStartFloatWindowRequest> CREATOR = new ChooseLocationCreator(16);

    
    /**
     * Reads the superclass's fields first, then floatSpecific, then params, mirroring
     * writeToParcel; a nested value written as null reads back as null.
     */
    public WMPFStartFloatWindowRequest(Parcel parcel) {
        super(parcel);
        this.floatSpecific = (WMPFFloatWindowSpecific)parcel.readParcelable(WMPFFloatWindowSpecific.class.getClassLoader());
        this.params = (WMPFStartAppParams)parcel.readParcelable(WMPFStartAppParams.class.getClassLoader());
    }

    public WMPFStartFloatWindowRequest() {
    }

    
    public WMPFFloatWindowSpecific getFloatSpecific() {
        return this.floatSpecific;
    }

    
    public WMPFStartAppParams getParams() {
        return this.params;
    }

    @Override
    public CommandType getStub() {
        return CommandType.START_FLOAT_WINDOW;
    }

    
    public void setFloatSpecific(WMPFFloatWindowSpecific floatSpecific) {
        this.floatSpecific = floatSpecific;
    }

    
    public void setParams(WMPFStartAppParams params) {
        this.params = params;
    }

    @Override 
    public String toString() {
        return "WMPFStartFloatWindowRequest{floatSpecific=" + this.floatSpecific + ", params=" + this.params + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Both nested values are written after the superclass data, in the order the parcel
        // constructor expects.
        parcel.writeParcelable(this.floatSpecific, 0);
        parcel.writeParcelable(this.params, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
