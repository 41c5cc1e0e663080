/*
 * Sends a string array as the mini program black list, routed by getStub to
 * SET_MINI_PROGRAM_BLACK_LIST. The array is written with writeStringArray after the superclass
 * part and rebuilt with createStringArray.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

import java.util.Arrays;

public class WMPFSetMiniProgramBlackListRequest extends AbstractWMPFSyncInvokeRequest<WMPFSetMiniProgramBlackListResponse> {
    private String[] blackList;

    public WMPFSetMiniProgramBlackListRequest() {

    }

    public WMPFSetMiniProgramBlackListRequest(Parcel in) {
        super(in);
        // A null array comes back null, and an empty array comes back empty.
        blackList = in.createStringArray();
    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.SET_MINI_PROGRAM_BLACK_LIST;
    }

    /**
     * Returns the stored array itself, so a caller's changes to it show up in the request.
     */
    public String[] getBlackList() {
        return blackList;
    }

    public void setBlackList(String[] blackList) {
        this.blackList = blackList;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null when no list was set.
        return "WMPFSetMiniProgramBlackListRequest{" +
                "blackList=" + Arrays.toString(blackList) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(blackList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WMPFSetMiniProgramBlackListRequest> CREATOR = new ConfigParcelCreator(5);
}
