package com.tencent.wmpf.cli.api;

import log.WMPFLog;

import android.util.SparseArray;

import com.tencent.mm.ipcinvoker.h;
import com.tencent.mm.ipcinvoker.n_2;
import com.tencent.wmpf.cli.model.WMPFWakeUpResponse;

class WMPFWakeUpInvokeActivityLauncher$IPCTaskSendResult implements h {
    private WMPFWakeUpInvokeActivityLauncher$IPCTaskSendResult() {
    }

    @Override
    public final void invoke(Object param, n_2 callback) {
        // Looks up the result key while holding the shared results lock. When no entry exists, it
        // only logs a warning.
        WMPFWakeUpResponse response = (WMPFWakeUpResponse) param;
        SparseArray results = ResultCallbacks.results;
        synchronized (results) {
            if (results.get(response.getResultKey()) != null) {
                throw new ClassCastException();
            }
            WMPFLog.d(5, "WMPFCli.WakeUpInvoke", "resultCallback handler not found");
        }
    }
}
