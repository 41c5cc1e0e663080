/*
 * Asks for a handler to be registered for a named event, routed by getStub to
 * REGISTER_EVENT_HANDLER. The event name is written as a string after the superclass part. The
 * Parcel constructor reads it back from the same place.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFRegisterEventHandlerRequest extends AbstractWMPFSyncInvokeRequest<WMPFRegisterEventHandlerResponse> {
    private String eventName;

    /**
     * eventName stays null until setEventName is called. A null name is written and read back as
     * null.
     */
    public WMPFRegisterEventHandlerRequest() {
    }

    public WMPFRegisterEventHandlerRequest(Parcel in) {
        super(in);
        this.eventName = in.readString();
    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.REGISTER_EVENT_HANDLER;
    }

    public String getEventName() {
        return this.eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(eventName);
    }

    public static final Parcelable.Creator<WMPFRegisterEventHandlerRequest> CREATOR = new ProtocolParcelCreator(25);

    @Override
    public int describeContents() {
        return 0;
    }
}
