/*
 * Receives GET_VEHICLE_INFO payloads through the untyped onInvoke, casts each to
 * WMPFGetVehicleData and hands it, with the same callback, to the typed overload, which reads the
 * app id.
 */
package com.tencent.wmpf.cli.api;

import android.os.Parcelable;

import com.tencent.mm.ipcinvoker.IPCInvokeCallback;
import com.tencent.wmpf.cli.event.AbstractGetVehicleInfoEventHandler;
import com.tencent.wmpf.cli.event.WMPFGetVehicleData;

class WMPFCarApi$1 extends AbstractGetVehicleInfoEventHandler {
    WMPFCarProvider provider;

    public WMPFCarApi$1(WMPFCarProvider carProvider) {
    }

    @Override
    public void onInvoke(Parcelable parcelable, IPCInvokeCallback callback) {
        // A payload of any other type throws ClassCastException here.
        onInvoke((WMPFGetVehicleData) parcelable, callback);
    }

    public void onInvoke(WMPFGetVehicleData data, IPCInvokeCallback callback) {
        data.getAppId();
        throw null;
    }
}
