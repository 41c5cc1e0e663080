/*
 * Routes an incoming client event to its registered handler. The event name carried in
 * WMPFClientEventData becomes a WMPFClientEvent constant, which is the key into
 * ClientEventRegistry's handler map. The payload and the caller's callback then go to that
 * handler.
 */
package com.tencent.wmpf.cli.event;

import log.WMPFLog;

import events.ClientEventHandler;
import events.ClientEventRegistry;

import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.ipcinvoker.IPCAsyncInvokeTask;
import com.tencent.mm.ipcinvoker.IPCInvokeCallback;

public class WMPFClientEventHandlerHub$WMPFClientReceiver implements IPCAsyncInvokeTask {

    private static final String TAG = "WMPFCli.EvtReceiver";

    @Override
    public void invoke(Object param, IPCInvokeCallback callback) {
        // Casts the IPC parameter, so anything other than WMPFClientEventData throws
        // ClassCastException.
        invoke((WMPFClientEventData) param, callback);
    }

    public void invoke(WMPFClientEventData data, IPCInvokeCallback callback) {
        ClientEventHandler handler;
        // An unknown name throws IllegalArgumentException, and a null name throws
        // NullPointerException.
        WMPFClientEventHandlerHub$WMPFClientEvent event = WMPFClientEventHandlerHub$WMPFClientEvent.valueOf(data.getName());
        // For example, the name "CHOOSE_LOCATION" becomes CHOOSE_LOCATION and fetches whatever the
        // registry stored under that constant.
        handler = (ClientEventHandler) ClientEventRegistry.registry.handlers.get(event);
        // Without a handler, the caller still gets a reply: a Bundle flagged __no_handler.
        if (handler == null) {
            WMPFLog.d(Log.WARN, TAG, "invoke: no handler for event " + data.getName());
            Bundle retData = new Bundle();
            retData.putBoolean("__no_handler", true);
            callback.onCallback(retData);
            return;
        }
        //noinspection unchecked
        handler.onInvoke(data.getData(), callback);
    }
}
