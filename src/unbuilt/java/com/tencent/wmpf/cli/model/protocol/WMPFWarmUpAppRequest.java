/*
 * Carries the WMPFStartAppParams and an optional float window size, held as a Point, for
 * WARM_UP_APP. Both go through writeParcelable after the base request data, params first, and are
 * read back in that order.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.model.WMPFStartAppParams;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFWarmUpAppRequest extends AbstractWMPFSyncInvokeRequest<WMPFWarmUpAppResponse> {

    public static final Parcelable.Creator<WMPFWarmUpAppRequest> CREATOR = new ConfigParcelCreator(29);

    /**
     * Set only by the constructor and never replaced afterwards.
     */
    private final WMPFStartAppParams params;

    /**
     * Stays null until setFloatWindowSize is called. A null is written as a null marker and comes
     * back as null.
     */
    private Point floatWindowSize;

    @Override
    public String toString() {
        return "WMPFWarmUpAppRequest{" +
                "floatWindowSize=" + floatWindowSize +
                ", params=" + params +
                '}';
    }

    public Point getFloatWindowSize() {
        return floatWindowSize;
    }

    public WMPFStartAppParams getParams() {
        return params;
    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.WARM_UP_APP;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.params, 0);
        dest.writeParcelable(this.floatWindowSize, 0);
    }

    public void setFloatWindowSize(Point floatWindowSize) {
        this.floatWindowSize = floatWindowSize;
    }

    public WMPFWarmUpAppRequest(final WMPFStartAppParams params) {
        this.params = params;
    }

    public WMPFWarmUpAppRequest(Parcel in) {
        super(in);
        // Uses this request class's loader to find the creators of both nested Parcelables. The
        // reads must follow the write order, params before floatWindowSize.
        this.params = in.readParcelable(getClass().getClassLoader());
        this.floatWindowSize = in.readParcelable(getClass().getClassLoader());
    }
}
