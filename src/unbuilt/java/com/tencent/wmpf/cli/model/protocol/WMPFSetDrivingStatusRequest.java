/*
 * Sets the driving status, routed by getStub to SET_DRIVING_STATUS. The status travels as its enum
 * ordinal after the superclass fields. The Parcel constructor turns the int back into a constant
 * with a fixed switch, not by ordinal lookup.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.model.DrivingStatus;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFSetDrivingStatusRequest extends AbstractWMPFSyncInvokeRequest<WMPFSetDrivingStatusResponse> {
    private final DrivingStatus drivingStatus;

    public WMPFSetDrivingStatusRequest(DrivingStatus drivingStatus) {
        this.drivingStatus = drivingStatus;
    }

    public WMPFSetDrivingStatusRequest(Parcel in) {
        super(in);
        
        // 0 maps to ACTIVE and 1 to INACTIVE, so a round trip keeps the value only while ACTIVE is
        // declared first and INACTIVE second. Any other int, such as 2 or -1, falls back to
        // INACTIVE.
        int drivingStatusInt = in.readInt();
        switch(drivingStatusInt) {
            case 0:
                this.drivingStatus = DrivingStatus.ACTIVE;
                break;
            case 1:
                this.drivingStatus = DrivingStatus.INACTIVE;
                break;
            default:
                this.drivingStatus = DrivingStatus.INACTIVE;
        }
    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.SET_DRIVING_STATUS;
    }

    public DrivingStatus getDrivingStatus() {
        return this.drivingStatus;
    }

    @Override
    public String toString() {
        return "WMPFSetDrivingStatusRequest{" +
                "drivingStatus=" + drivingStatus +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // drivingStatus must not be null, or ordinal() throws NullPointerException.
        dest.writeInt(drivingStatus.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WMPFSetDrivingStatusRequest> CREATOR = new ConfigParcelCreator(3);
}
