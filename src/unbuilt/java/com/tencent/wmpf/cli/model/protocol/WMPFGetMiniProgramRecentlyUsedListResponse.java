/*
 * Returns the recently used mini programs as a WxaItem array for
 * GET_MINI_PROGRAM_RECENTLY_USED_LIST. Its parcel layout matches WMPFGetMiniProgramListResponse:
 * the superclass data, then a typed array rebuilt through WxaItem.CREATOR.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import app.compat.ObjectUtils;
import com.google.android.material.internal.f_2;
import com.tencent.wmpf.cli.model.WxaItem;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

import java.util.Arrays;

public class WMPFGetMiniProgramRecentlyUsedListResponse extends AbstractWMPFSyncInvokeResponse {
    public static final Parcelable.Creator<WMPFGetMiniProgramRecentlyUsedListResponse> CREATOR = new f_2(25);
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
        return ObjectUtils.appendStringChar(new StringBuilder("WMPFGetMiniProgramRecentlyUsedListResponse{miniProgramInfos="), Arrays.toString(this.miniProgramInfos), '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // The flags argument is passed on to each element's writeToParcel.
        parcel.writeTypedArray(this.miniProgramInfos, i);
    }

    public WMPFGetMiniProgramRecentlyUsedListResponse() {
    }

    public WMPFGetMiniProgramRecentlyUsedListResponse(Parcel parcel) {
        super(parcel);
        // Each element is created with WxaItem.CREATOR, and a null array written on the other side
        // comes back as null.
        this.miniProgramInfos = parcel.createTypedArray(WxaItem.CREATOR);
    }
}
