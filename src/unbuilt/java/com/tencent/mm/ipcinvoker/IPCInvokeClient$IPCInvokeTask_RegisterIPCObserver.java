/*
 * IPC task that registers an observer for one event in the process-wide ProcessConfig observers
 * map. It reads the "Token" and "Event" strings from the incoming Bundle and wraps the token and
 * the caller's callback in an o. It then appends that o to the list for the event, creating the
 * list when none exists. It takes the map lock and then the list lock, the same order as the
 * unregister task.
 */
package com.tencent.mm.ipcinvoker;

import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import x3.ProcessConfig;

class IPCInvokeClient$IPCInvokeTask_RegisterIPCObserver implements IPCAsyncInvokeTask {
    private IPCInvokeClient$IPCInvokeTask_RegisterIPCObserver() {
    }

    @Override
    public final void invoke(Object data, IPCInvokeCallback ipcCallback) {
        // data must be a Bundle, or this cast throws ClassCastException.
        Bundle bundle = (Bundle) data;
        String token = bundle.getString("Token");
        String event = bundle.getString("Event");
        ProcessConfig ipcObserverMap = ProcessConfig.getInstance();
        o ipcObserver = new o(token, ipcCallback);
        Map ipcObservers = ipcObserverMap.observers;
        // A null or empty event name ends the call silently, with nothing stored and the callback
        // never invoked.
        if (event == null || event.length() == 0) {
            return;
        }
        // Held to the add, so a racing registration or unregistration cannot drop this list.
        synchronized (ipcObservers) {
            List<o> list = (List) ipcObservers.get(event);
            if (list == null) {
                LinkedList<o> list2 = new LinkedList<>();
                ipcObservers.put(event, list2);
                list = list2;
            }
            synchronized (list) {
                // An observer already in the list, as judged by equals, is not added a second
                // time.
                if (list.contains(ipcObserver)) {
                    return;
                }
                list.add(ipcObserver);
            }
        }
    }
}
