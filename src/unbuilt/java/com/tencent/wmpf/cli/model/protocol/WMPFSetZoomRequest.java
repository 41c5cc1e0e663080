/*
 * Sends one float zoom value for SET_ZOOM. The value is set once in a constructor and has no
 * setter afterwards.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFSetZoomRequest extends AbstractWMPFSyncInvokeRequest<WMPFSetZoomResponse> {

    public static final Parcelable.Creator<WMPFSetZoomRequest> CREATOR = new ConfigParcelCreator(15);

    @Override
    public String toString() {
        return "WMPFSetZoomRequest{" +
                "zoom=" + zoom +
                '}';
    }

    public float getZoom() {
        return zoom;
    }

    private final float zoom;

    @Override
    public InvokeStub getStub() {
        return InvokeStub.SET_ZOOM;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.zoom);
    }

    public WMPFSetZoomRequest(final float zoom) {
        this.zoom = zoom;
    }

    public WMPFSetZoomRequest(Parcel in) {
        super(in);
        // readFloat must run after super(in). Reading it first would take bytes that belong to the
        // base request's fields and shift every later value.
        this.zoom = in.readFloat();
    }

}
