/*
 * A Runnable that picks its job from kind; only kind 5 does anything. Kind 5 sends a WMPF sync
 * request (payload) to a WMPFSyncInvokeDispatcher and reports through a SyncInvokeCallback
 * (target). Inside the "com.tencent.wmpf" process it gets the dispatcher locally and calls it
 * directly. Elsewhere it puts the request in a Bundle and sends it over the IPC bridge, with a
 * BridgeCallback wrapping the callback. When the bridge is missing or sending throws, it stores a
 * WMPFCallFailedException in the callback's error reference and counts down its latch.
 */
package app.work;

import annotations.Singleton;

import bridge.RemoteBridge;

import common.SyncInvokeCallback;

import log.WMPFLog;

import wmpf.WmpfClient;

import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.ipcinvoker.ObjectStore;
import com.tencent.mm.ipcinvoker.IPCAsyncInvokeTask;
import com.tencent.mm.ipcinvoker.IPCBridgeManager;
import com.tencent.mm.ipcinvoker.BridgeCallback;
import com.tencent.mm.ipcinvoker.extension.InstanceHolder;
import com.tencent.wmpf.cli.api.WMPFCallFailedException;
import com.tencent.wmpf.cli.task.WMPFSyncInvokeRequestWrapper;
import com.tencent.wmpf.cli.task.pb.WMPFSyncInvokeDispatcher;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs the job chosen by kind. Kind 5 sends a WMPF sync request (payload) to the host and reports to
 * its callback (target).
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run; any value other than 5 makes run return without doing anything.
     */
    public final int kind;
    /**
     * For kind 5 this must be a SyncInvokeCallback, because run casts it to one.
     */
    public final Object target;
    /**
     * For kind 5 this must be a WMPFSyncInvokeRequestWrapper, because run casts it to one.
     */
    public Object payload;

    public TaskRunner(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Unlike the other constructor, this one stores its first argument as payload and its second
     * as target; the boolean is never read.
     */
    public TaskRunner(Object target, Object payload, int kind, boolean unused) {
        this.kind = kind;
        this.payload = target;
        this.target = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // A process name equal to the host's own takes the in-process path; any other
                // name, including null, takes the bridge path.
                boolean inWmpfProcess = "com.tencent.wmpf".equals(WmpfClient.getProcessName());
                WMPFSyncInvokeRequestWrapper request = (WMPFSyncInvokeRequestWrapper) payload;
                SyncInvokeCallback callback = (SyncInvokeCallback) target;
                if (inWmpfProcess) {
                    // Same process: obtain the dispatcher instance locally and invoke it directly
                    ConcurrentHashMap store = ObjectStore.singletons;
                    Object instance = null;
                    try {
                        // When this check fails, instance stays null, so the null check below logs
                        // the failure and returns.
                        if (!IPCAsyncInvokeTask.class.isAssignableFrom(WMPFSyncInvokeDispatcher.class)) {
                            WMPFLog.error("IPC.ObjectStore", "%s isAssignableFrom %s return false",
                                    IPCAsyncInvokeTask.class, WMPFSyncInvokeDispatcher.class);
                        } else if (WMPFSyncInvokeDispatcher.class.isAnnotationPresent(Singleton.class)) {
                            String name = WMPFSyncInvokeDispatcher.class.getName();
                            InstanceHolder holder = (InstanceHolder) store.get(name);
                            if (holder == null) {
                                holder = new InstanceHolder();
                                holder.type = WMPFSyncInvokeDispatcher.class;
                                store.put(name, holder);
                            }
                            instance = holder.get();
                        } else {
                            instance = new WMPFSyncInvokeDispatcher();
                        }
                    } catch (Exception e) {
                        WMPFLog.warn("IPC.ObjectStore",
                                "get: message=" + e.getMessage() + " stack=" + Log.getStackTraceString(e));
                    }
                    IPCAsyncInvokeTask dispatcher = (IPCAsyncInvokeTask) instance;
                    if (dispatcher == null) {
                        WMPFLog.error("IPC.IPCInvoker", "invokeAsync failed, newInstance(%s) return null.", WMPFSyncInvokeDispatcher.class);
                        return;
                    }
                    // In this path the result reaches the caller only through the callback passed
                    // to the dispatcher.
                    dispatcher.invoke(request, callback);
                    return;
                }
                RemoteBridge bridge = IPCBridgeManager.getInstance().getBridge();
                // The failure paths below set error before calling countDown, so a thread waiting
                // on the latch finds the error already stored when it wakes.
                CountDownLatch latch = callback.latch;
                AtomicReference error = callback.error;
                if (bridge == null) {
                    WMPFLog.error("IPC.IPCInvoker", "invokeAsync failed, get bridge is null by process(%s).", "com.tencent.wmpf");
                    WMPFLog.info("WMPFCli.IPCInvoker", "onBridgeNotFound");
                    error.set(new WMPFCallFailedException());
                    latch.countDown();
                    return;
                }
                // Passed to BridgeCallback; it stays false unless shouldBlock returns true.
                boolean block = false;
                try {
                    block = WmpfClient.shouldBlock(WMPFSyncInvokeDispatcher.class);
                } catch (Exception ignored) {
                    // treated as non-blocking
                }
                try {
                    BridgeCallback resultCallback = new BridgeCallback(callback, block);
                    Bundle bundle = new Bundle();
                    // The request travels as a Parcelable under "__remote_task_data", and the
                    // dispatcher is named by its class name so the receiving side can find it.
                    bundle.putParcelable("__remote_task_data", request);
                    bridge.invokeAsync(bundle, WMPFSyncInvokeDispatcher.class.getName(), resultCallback);
                } catch (Exception e) {
                    WMPFLog.info("WMPFCli.IPCInvoker", "onCaughtInvokeException: " + e.getMessage());
                    // Exceptions thrown while sending are wrapped with their message and kept as
                    // the cause.
                    error.set(new WMPFCallFailedException(3, -1, e.getMessage(), e));
                    latch.countDown();
                }
                return;
            }
        }
    }
}
