/*
 * Returns an array of WMPFSettingItem as the GET_ALL_SETTING reply. The array is written as a
 * typed array after the superclass data. It is rebuilt with WMPFSettingItem.CREATOR, so each
 * element is re-created through that creator.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import app.compat.ObjectUtils;
import com.google.android.material.internal.f_2;
import com.tencent.wmpf.cli.model.WMPFSettingItem;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

import java.util.Arrays;

public class WMPFGetAllSettingResponse extends AbstractWMPFSyncInvokeResponse {
    public static final Parcelable.Creator<WMPFGetAllSettingResponse> CREATOR = new f_2(17);
    private WMPFSettingItem[] settingItems;

    @Override
    public int describeContents() {
        return 0;
    }

    public WMPFSettingItem[] getSettingItems() {
        return this.settingItems;
    }

    public void setSettingItems(WMPFSettingItem[] settingItems) {
        this.settingItems = settingItems;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null for a null array, so this works before setSettingItems is
        // called.
        return ObjectUtils.appendStringChar(new StringBuilder("WMPFGetAllSettingResponse{settingItems="), Arrays.toString(this.settingItems), '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // writeTypedArray stores the length and then each element; a null array is stored as
        // length -1 and comes back as null.
        parcel.writeTypedArray(this.settingItems, i);
    }

    public WMPFGetAllSettingResponse() {
    }

    public WMPFGetAllSettingResponse(Parcel parcel) {
        super(parcel);
        this.settingItems = parcel.createTypedArray(WMPFSettingItem.CREATOR);
    }
}
