/*
 * Asks whether a device is activated, sending a device description along with the superclass
 * fields. getStub routes the request to IS_DEVICE_ACTIVATED. The Parcel constructor reads the
 * device after the superclass part, matching writeToParcel.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.model.WMPFDevice;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFIsDeviceActivatedRequest extends AbstractWMPFSyncInvokeRequest<WMPFIsDeviceActivatedResponse> {
    private WMPFDevice device;

    /**
     * The device stays null until setDevice is called. A null device is written as null and read
     * back as null.
     */
    public WMPFIsDeviceActivatedRequest() {
    }

    public WMPFIsDeviceActivatedRequest(Parcel in) {
        super(in);
        device = in.readParcelable(WMPFDevice.class.getClassLoader());
    }

    @Override
    public String getClientInvokeToken() {
        return super.getClientInvokeToken();
    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.IS_DEVICE_ACTIVATED;
    }

    public WMPFDevice getDevice() {
        return device;
    }

    public void setDevice(WMPFDevice device) {
        this.device = device;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.device, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WMPFIsDeviceActivatedRequest> CREATOR = new ProtocolParcelCreator(13);
}
