/*
 * IPC task that takes a wake-up response and checks its result key in the shared ResultCallbacks
 * table. The check runs while holding that table's lock.
 */
package com.tencent.wmpf.cli.api;

import log.WMPFLog;

import android.util.Log;
import android.util.SparseArray;

import com.tencent.mm.ipcinvoker.IPCAsyncInvokeTask;
import com.tencent.mm.ipcinvoker.IPCInvokeCallback;
import com.tencent.wmpf.cli.model.WMPFWakeUpResponse;

class WMPFWakeUpInvokeActivityLauncher$IPCTaskSendResult implements IPCAsyncInvokeTask {
    private WMPFWakeUpInvokeActivityLauncher$IPCTaskSendResult() {
    }

    @Override
    public final void invoke(Object param, IPCInvokeCallback callback) {
        // Any param that is not a WMPFWakeUpResponse fails this cast with ClassCastException.
        WMPFWakeUpResponse response = (WMPFWakeUpResponse) param;
        SparseArray results = ResultCallbacks.results;
        synchronized (results) {
            // A key that has an entry throws ClassCastException, and a missing key only logs a
            // warning. The callback is not invoked on either path.
            if (results.get(response.getResultKey()) != null) {
                throw new ClassCastException();
            }
            WMPFLog.d(Log.WARN, "WMPFCli.WakeUpInvoke", "resultCallback handler not found");
        }
    }
}
