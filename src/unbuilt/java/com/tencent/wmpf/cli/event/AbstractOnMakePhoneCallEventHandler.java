/*
 * Base class for phone-call handlers. Subclasses implement onInvoke with the Parcelable arguments
 * and the IPC callback they must answer, and type() pins the event to MAKE_PHONE_CALL.
 */
package com.tencent.wmpf.cli.event;

import events.ClientEventHandler;

import android.os.Parcelable;

import com.tencent.mm.ipcinvoker.IPCInvokeCallback;

public abstract class AbstractOnMakePhoneCallEventHandler implements ClientEventHandler {

    @Override
    public abstract void onInvoke(Parcelable args, IPCInvokeCallback callback);

    public WMPFClientEventHandlerHub$WMPFClientEvent type() {
        return WMPFClientEventHandlerHub$WMPFClientEvent.MAKE_PHONE_CALL;
    }
}
