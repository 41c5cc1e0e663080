/*
 * Returns an array of WxaItem as the GET_MINI_PROGRAM_LIST reply. The array is set after
 * construction and written as a typed array after the superclass data. It is rebuilt element by
 * element through WxaItem.CREATOR.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import app.compat.ObjectUtils;
import com.google.android.material.internal.f_2;
import com.tencent.wmpf.cli.model.WxaItem;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

import java.util.Arrays;

public class WMPFGetMiniProgramListResponse extends AbstractWMPFSyncInvokeResponse {
    public static final Parcelable.Creator<WMPFGetMiniProgramListResponse> CREATOR = new f_2(23);
    private WxaItem[] miniProgramInfos;

    @Override
    public int describeContents() {
        return 0;
    }

    public WxaItem[] getMiniProgramInfos() {
        return this.miniProgramInfos;
    }

    public void setMiniProgramInfos(WxaItem[] miniProgramInfos) {
        this.miniProgramInfos = miniProgramInfos;
    }

    @Override
    public String toString() {
        // Arrays.toString renders each WxaItem through its own toString.
        return ObjectUtils.appendStringChar(new StringBuilder("WMPFGetMiniProgramListResponse{miniProgramInfos="), Arrays.toString(this.miniProgramInfos), '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // A null array is written with length -1, and createTypedArray reads it back as null.
        parcel.writeTypedArray(this.miniProgramInfos, i);
    }

    public WMPFGetMiniProgramListResponse() {
    }

    public WMPFGetMiniProgramListResponse(Parcel parcel) {
        super(parcel);
        this.miniProgramInfos = parcel.createTypedArray(WxaItem.CREATOR);
    }
}
