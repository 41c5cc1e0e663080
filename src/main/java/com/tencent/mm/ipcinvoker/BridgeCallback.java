package com.tencent.mm.ipcinvoker;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import bridge.RemoteBridge;

/**
 * The caller's end of one remote call: receives the host's answer Bundle and hands the result
 * under "__remote_task_result_data" to the task callback. If the host process dies before it
 * answers, the callback gets null, so a waiting caller always wakes.
 */
public final class BridgeCallback extends RemoteBridge.Callback.Stub implements IBinder.DeathRecipient {
    private static final String KEY_RESULT = "__remote_task_result_data";
    private static final String KEY_RELEASE_REF = "__command_release_ref";

    private final boolean once;
    private IPCInvokeCallback callback;
    private IBinder remote;
    private boolean delivered;

    /** once: the task answers exactly once, so the callback is dropped after its first result. */
    public BridgeCallback(IPCInvokeCallback callback, boolean once) {
        this.callback = callback;
        this.once = once;
        IBinder host = IPCBridgeManager.getInstance().remote();
        if (host != null) {
            try {
                host.linkToDeath(this, 0);
                this.remote = host;
            } catch (RemoteException e) {
                // The host is already gone: the call itself then fails with DeadObjectException.
            }
        }
    }

    @Override
    public void onCallback(Bundle data) {
        if (data == null || data.getBoolean(KEY_RELEASE_REF, false)) {
            // The host has let go of this callback: nothing more will come.
            finish(null);
            return;
        }
        data.setClassLoader(BridgeCallback.class.getClassLoader());
        Object result = data.getParcelable(KEY_RESULT);
        IPCInvokeCallback target = take(once);
        if (target != null) {
            target.onCallback(result);
        }
    }

    @Override
    public void binderDied() {
        finish(null);
    }

    /** Ends the call; the callback gets result only if it has had none yet. */
    private void finish(Object result) {
        boolean hadResult;
        IPCInvokeCallback target;
        synchronized (this) {
            hadResult = delivered;
            target = take(true);
        }
        if (target != null && !hadResult) {
            target.onCallback(result);
        }
    }

    private synchronized IPCInvokeCallback take(boolean last) {
        IPCInvokeCallback target = callback;
        if (target != null) {
            delivered = true;
        }
        if (last) {
            callback = null;
            if (remote != null) {
                remote.unlinkToDeath(this, 0);
                remote = null;
            }
        }
        return target;
    }
}
