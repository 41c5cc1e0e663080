/*
 * Names one event, as a String, for UN_REGISTER_EVENT_HANDLER. The name follows the base request
 * data in the Parcel.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFUnregisterEventHandlerRequest extends AbstractWMPFSyncInvokeRequest<WMPFUnregisterEventHandlerResponse> {

    public static final Parcelable.Creator<WMPFUnregisterEventHandlerRequest> CREATOR = new ConfigParcelCreator(25);

    /**
     * May be null, because writeString and readString carry null through a Parcel. The receiver
     * can therefore get null back.
     */
    private String eventName;

    public String getEventName() {
        return eventName;
    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.UN_REGISTER_EVENT_HANDLER;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.eventName);
    }

    public WMPFUnregisterEventHandlerRequest() {
    }

    public WMPFUnregisterEventHandlerRequest(Parcel in) {
        super(in);
        this.eventName = in.readString();
    }
}
