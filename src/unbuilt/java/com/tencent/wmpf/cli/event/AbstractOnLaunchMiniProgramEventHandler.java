/*
 * Base class for launch-mini-program handlers. Subclasses implement onInvoke, receiving the
 * Parcelable arguments and the IPC callback to answer, and type() fixes the event to
 * LAUNCH_MINI_PROGRAM.
 */
package com.tencent.wmpf.cli.event;

import events.ClientEventHandler;

import android.os.Parcelable;

import com.tencent.mm.ipcinvoker.IPCInvokeCallback;

public abstract class AbstractOnLaunchMiniProgramEventHandler implements ClientEventHandler {

    @Override
    public abstract void onInvoke(Parcelable args, IPCInvokeCallback callback);

    public WMPFClientEventHandlerHub$WMPFClientEvent type() {
        return WMPFClientEventHandlerHub$WMPFClientEvent.LAUNCH_MINI_PROGRAM;
    }
}
