/*
 * Base class for choose-location handlers. Subclasses implement onInvoke with the Parcelable
 * arguments and the IPC callback they reply through, while type() pins the event to
 * CHOOSE_LOCATION.
 */
package com.tencent.wmpf.cli.event;

import events.ClientEventHandler;

import android.os.Parcelable;

import com.tencent.mm.ipcinvoker.IPCInvokeCallback;

public abstract class AbstractOnChooseLocationEventHandler implements ClientEventHandler {

    @Override
    public abstract void onInvoke(Parcelable args, IPCInvokeCallback callback);

    public WMPFClientEventHandlerHub$WMPFClientEvent type() {
        return WMPFClientEventHandlerHub$WMPFClientEvent.CHOOSE_LOCATION;
    }
}
