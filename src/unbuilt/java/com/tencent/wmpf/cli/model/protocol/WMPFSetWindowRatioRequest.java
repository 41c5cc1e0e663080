/*
 * Sends one float window ratio for SET_WINDOW_RATIO. The value is fixed when the object is built
 * and has no setter.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFSetWindowRatioRequest extends AbstractWMPFSyncInvokeRequest<WMPFSetWindowRatioResponse> {

    public static final Parcelable.Creator<WMPFSetWindowRatioRequest> CREATOR = new ConfigParcelCreator(13);

    @Override
    public InvokeStub getStub() {
        return InvokeStub.SET_WINDOW_RATIO;
    }

    public float getWindowRatio() {
        return windowRatio;
    }

    private final float windowRatio;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base request data. The Parcel constructor calls super(in) before
        // readFloat, so both sides use the same field order.
        dest.writeFloat(this.windowRatio);
    }

    public WMPFSetWindowRatioRequest(final float windowRatio) {
        this.windowRatio = windowRatio;
    }

    public WMPFSetWindowRatioRequest(Parcel in) {
        super(in);
        this.windowRatio = in.readFloat();
    }

}
