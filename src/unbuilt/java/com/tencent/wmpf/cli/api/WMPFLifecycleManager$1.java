/*
 * Receives LIFE_CYCLE payloads through the untyped onInvoke, casts each to WMPFLifecycleData and
 * hands it, with the same callback, to the typed overload, which reads the lifecycle value and the
 * app id.
 */
package com.tencent.wmpf.cli.api;

import android.os.Parcelable;

import com.tencent.mm.ipcinvoker.IPCInvokeCallback;
import com.tencent.wmpf.cli.event.AbstractWMPFLifecycleEventHandler;
import com.tencent.wmpf.cli.event.WMPFLifecycleData;

class WMPFLifecycleManager$1 extends AbstractWMPFLifecycleEventHandler {
    WMPFLifecycleManager manager;

    public WMPFLifecycleManager$1(WMPFLifecycleManager lifecycleManager) {
    }

    @Override
    public void onInvoke(Parcelable parcelable, IPCInvokeCallback callback) {
        // Any other payload type throws ClassCastException here, before the typed overload runs.
        onInvoke((WMPFLifecycleData) parcelable, callback);
    }

    public void onInvoke(WMPFLifecycleData data, IPCInvokeCallback callback) {
        data.getLifecycleEnum();
        data.getAppId();
        throw null;
    }
}
