/*
 * IPC task that removes the observer for a token from the list stored under an event in
 * ProcessConfig's observers map. The event key is deleted once its list is empty. It uses the same
 * map-then-list locking as the register task.
 */
package com.tencent.mm.ipcinvoker;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import x3.ProcessConfig;

class IPCInvokeClient$IPCInvokeTask_UnregisterIPCObserver implements IPCAsyncInvokeTask {
    private IPCInvokeClient$IPCInvokeTask_UnregisterIPCObserver() {
    }

    @Override
    public final void invoke(Object data, IPCInvokeCallback ipcCallback) {
        Bundle bundle = (Bundle) data;
        String token = bundle.getString("Token");
        String event = bundle.getString("Event");
        ProcessConfig ipcObserverMap = ProcessConfig.getInstance();
        // Built from the token alone, so removal depends on equals matching it against the o
        // entries stored by registration.
        p_2 ipcObserver = new p_2(token);
        Map ipcObservers = ipcObserverMap.observers;
        // A null or empty event returns without touching the map.
        if (event == null || event.length() == 0) {
            return;
        }
        // Same lock as registration, so no observer is added to a list whose key is being dropped.
        synchronized (ipcObservers) {
            List<o> list = (List) ipcObservers.get(event);
            if (list != null) {
                synchronized (list) {
                    list.remove(ipcObserver);
                }
                // After the last observer goes, the key is removed, and a later registration
                // builds a fresh list.
                if (list.isEmpty()) {
                    ipcObservers.remove(event);
                }
            }
        }
    }
}
