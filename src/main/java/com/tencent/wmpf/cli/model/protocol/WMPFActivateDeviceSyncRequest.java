/*
 * Carries one WMPFDevice as a synchronous ACTIVATE_DEVICE request whose typed reply is
 * WMPFActivateDeviceSyncResponse. writeToParcel lets the superclass write its fields first and
 * then appends the device. The Parcel constructor reads in that same order, so the two must stay
 * in step.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelCreator;
import com.tencent.wmpf.cli.model.WMPFDevice;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFActivateDeviceSyncRequest extends AbstractWMPFSyncInvokeRequest<WMPFActivateDeviceSyncResponse> {
    /**
     * Android looks up this public static CREATOR to rebuild requests. It passes the Parcel
     * constructor and the array constructor to ParcelCreator.
     */
    public static final Parcelable.Creator<WMPFActivateDeviceSyncRequest> CREATOR = new ParcelCreator<>(WMPFActivateDeviceSyncRequest::new, WMPFActivateDeviceSyncRequest[]::new);
    private final WMPFDevice wmpfDevice;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CommandType getStub() {
        return CommandType.ACTIVATE_DEVICE;
    }

    public WMPFDevice getWmpfDevice() {
        return this.wmpfDevice;
    }

    @Override
    public String toString() {
        // The superclass's string comes first, so base fields print before the device.
        return super.toString() + "WMPFActivateDeviceSyncRequest{wmpfDevice=" + this.wmpfDevice + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Passes no write flags to the nested device.
        parcel.writeParcelable(this.wmpfDevice, 0);
    }

    public WMPFActivateDeviceSyncRequest(Parcel parcel) {
        super(parcel);
        // Uses WMPFDevice's class loader so the nested Parcelable's class can be resolved while
        // unmarshalling.
        this.wmpfDevice = parcel.readParcelable(WMPFDevice.class.getClassLoader());
    }

    public WMPFActivateDeviceSyncRequest(WMPFDevice wmpfDevice) {
        this.wmpfDevice = wmpfDevice;
    }
}
