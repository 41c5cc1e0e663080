package com.tencent.wmpf.cli.api;

import android.os.Parcelable;

import com.tencent.mm.ipcinvoker.n_2;
import com.tencent.wmpf.cli.event.AbstractWMPFLifecycleEventHandler;
import com.tencent.wmpf.cli.event.WMPFLifecycleData;

class WMPFLifecycleManager$1 extends AbstractWMPFLifecycleEventHandler {
    WMPFLifecycleManager manager;

    public WMPFLifecycleManager$1(WMPFLifecycleManager lifecycleManager) {
    }

    @Override
    public void onInvoke(Parcelable parcelable, n_2 callback) {
        onInvoke((WMPFLifecycleData) parcelable, callback);
    }

    public void onInvoke(WMPFLifecycleData data, n_2 callback) {
        data.getLifecycleEnum();
        data.getAppId();
        throw null;
    }
}
