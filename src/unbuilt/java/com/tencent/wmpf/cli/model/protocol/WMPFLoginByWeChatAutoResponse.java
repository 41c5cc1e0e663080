/*
 * Reply to the automatic login request, carrying an OAuth code string after the superclass fields.
 * The Parcel constructor and writeToParcel handle the code in the same position. A new field must
 * be added to both at the same place.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

public class WMPFLoginByWeChatAutoResponse extends AbstractWMPFSyncInvokeResponse {
    private String oauthCode;

    public WMPFLoginByWeChatAutoResponse(Parcel in) {
        super(in);
        oauthCode = in.readString();
    }

    /**
     * Leaves the code null until setOauthCode is called.
     */
    public WMPFLoginByWeChatAutoResponse() {
    }

    public String getOauthCode() {
        return oauthCode;
    }

    public void setOauthCode(String oauthCode) {
        this.oauthCode = oauthCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(oauthCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WMPFLoginByWeChatAutoResponse> CREATOR = new ProtocolParcelCreator(18);
}
