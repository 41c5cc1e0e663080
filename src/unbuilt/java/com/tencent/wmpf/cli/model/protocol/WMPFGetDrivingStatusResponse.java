/*
 * Carries one DrivingStatus, fixed at construction, as the GET_DRIVING_STATUS reply. It is written
 * as the enum ordinal after the superclass data. When read, that int is mapped back to a constant.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.internal.f_2;
import com.tencent.wmpf.cli.model.DrivingStatus;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

public class WMPFGetDrivingStatusResponse extends AbstractWMPFSyncInvokeResponse {
    public static final Parcelable.Creator<WMPFGetDrivingStatusResponse> CREATOR = new f_2(19);
    private final DrivingStatus drivingStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    public DrivingStatus getDrivingStatus() {
        return this.drivingStatus;
    }

    @Override
    public String toString() {
        return "WMPFGetDrivingStatusResponse{drivingStatus=" + this.drivingStatus + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // drivingStatus must be non-null here. ACTIVE is written as 0 and INACTIVE as 1.
        parcel.writeInt(this.drivingStatus.ordinal());
    }

    public WMPFGetDrivingStatusResponse(DrivingStatus drivingStatus) {
        this.drivingStatus = drivingStatus;
    }

    public WMPFGetDrivingStatusResponse(Parcel parcel) {
        super(parcel);
        // Only 0 maps to ACTIVE. 1 and every other value, such as 5 or -1, become INACTIVE, so an
        // unexpected int does not throw here.
        int readInt = parcel.readInt();
        if (readInt == 0) {
            this.drivingStatus = DrivingStatus.ACTIVE;
        } else if (readInt != 1) {
            this.drivingStatus = DrivingStatus.INACTIVE;
        } else {
            this.drivingStatus = DrivingStatus.INACTIVE;
        }
    }
}
