/*
 * Sets one configuration flag, keyboard control, routed by getStub to SET_CONFIG. The flag travels
 * as an int after the superclass part. Unlike most classes here, its creator is a
 * ConfigParcelCreator.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFSetConfigRequest extends AbstractWMPFSyncInvokeRequest<WMPFSetConfigResponse> {
    private boolean enableKeyboardControl;

    public WMPFSetConfigRequest() {

    }

    public WMPFSetConfigRequest(Parcel in) {
        super(in);
        // Any non-zero int reads as true. writeToParcel only ever writes 1 or 0.
        enableKeyboardControl = in.readInt() != 0;
    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.SET_CONFIG;
    }

    public boolean isEnableKeyboardControl() {
        return enableKeyboardControl;
    }

    public void setEnableKeyboardControl(boolean enableKeyboardControl) {
        this.enableKeyboardControl = enableKeyboardControl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(enableKeyboardControl ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WMPFSetConfigRequest> CREATOR = new ConfigParcelCreator(1);
}
