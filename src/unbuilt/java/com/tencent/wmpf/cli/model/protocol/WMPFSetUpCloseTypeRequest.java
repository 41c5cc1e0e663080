/*
 * Carries one CloseType value through a Parcel for the SET_UP_CLOSE_TYPE call, after the base
 * request data. The enum travels as its name() string and is rebuilt with valueOf, so sender and
 * receiver need the same constant names.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.api.CloseType;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFSetUpCloseTypeRequest extends AbstractWMPFSyncInvokeRequest<WMPFSetUpCloseTypeResponse> {

    public static final Parcelable.Creator<WMPFSetUpCloseTypeRequest> CREATOR = new ConfigParcelCreator(9);

    /**
     * The no-arg constructor sets this to TYPE_NULL. It must never be null when sent, because
     * writeToParcel calls name() on it.
     */
    CloseType type;

    @Override
    public String toString() {
        return "WMPFSetUpCloseTypeRequest{" +
                "type=" + type +
                '}';
    }

    public CloseType getType() {
        return type;
    }

    public void setType(CloseType type) {
        this.type = type;
    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.SET_UP_CLOSE_TYPE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type.name());
    }

    public WMPFSetUpCloseTypeRequest() {
        this.type = CloseType.TYPE_NULL;
    }

    public WMPFSetUpCloseTypeRequest(Parcel in) {
        super(in);
        // This read comes after super(in) so that the base request's fields are used up first, in
        // the same order writeToParcel wrote them.
        this.type = CloseType.valueOf(in.readString());
    }

}
