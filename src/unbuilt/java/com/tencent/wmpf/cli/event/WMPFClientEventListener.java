/*
 * Adapts the two-argument handler call into a one-argument onInvoke for subclasses. It passes the
 * args on, then replies to the IPC caller with IPCVoid.VOID. If the subclass's onInvoke throws,
 * the callback is never reached.
 */
package com.tencent.wmpf.cli.event;

import events.ClientEventHandler;

import android.os.Parcelable;

import com.tencent.mm.ipcinvoker.IPCInvokeCallback;
import com.tencent.mm.ipcinvoker.type.IPCVoid;

public abstract class WMPFClientEventListener<T extends Parcelable> implements ClientEventHandler<T> {

    public abstract void onInvoke(T args);

    public abstract WMPFClientEventHandlerHub$WMPFClientEvent type();

    @Override
    public final void onInvoke(T args, IPCInvokeCallback callback) {
        onInvoke(args);
        callback.onCallback(IPCVoid.VOID);
    }
}
