/*
 * Requests an automatic WeChat login, routed by getStub to LOGIN_BY_WE_CHAT_AUTO. It has no fields
 * of its own. Its parcel is only the superclass part, which writeToParcel and the Parcel
 * constructor hand to the superclass.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFLoginByWeChatAutoRequest extends AbstractWMPFSyncInvokeRequest<WMPFLoginByWeChatAutoResponse> {
    public WMPFLoginByWeChatAutoRequest(Parcel in) {
        super(in);
    }

    public WMPFLoginByWeChatAutoRequest() {

    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.LOGIN_BY_WE_CHAT_AUTO;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WMPFLoginByWeChatAutoRequest> CREATOR = new ProtocolParcelCreator(17);
}
