/*
 * Binds the host's service and shares the resulting bridge process-wide through one singleton.
 * getBridge runs under the instance lock. It reuses a bridge whose binder is still alive;
 * otherwise it drops the old binding, binds again and blocks on a latch that the connection
 * callbacks release. Those callbacks, not getBridge, write the volatile bridge, so remote() can
 * read it without the lock. WmpfClient.appContext must be set before the first getBridge call, and
 * callers must run on a worker thread such as those of IPCThreadPool.
 */
package com.tencent.mm.ipcinvoker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import bridge.RemoteBridge;
import log.WMPFLog;
import wmpf.WmpfClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the connection to the WMPF host: binds its service com.tencent.wmpf.app.WMPFService in
 * package com.tencent.wmpf and hands out the bridge over the service's binder.
 */
public final class IPCBridgeManager {
    private static final String TAG = "IPC.IPCBridgeManager";
    private static final ComponentName HOST_SERVICE =
            new ComponentName("com.tencent.wmpf", "com.tencent.wmpf.app.WMPFService");
    /**
     * Upper bound of the latch wait; a host that has not answered by then counts as unreachable
     * for this call.
     */
    private static final long CONNECT_TIMEOUT_MS = 10_000;
    private static final IPCBridgeManager instance = new IPCBridgeManager();

    /**
     * Written by the connection callbacks on the main thread and read by remote() without the
     * lock, hence volatile.
     */
    private volatile RemoteBridge bridge;
    /**
     * The ServiceConnection of the current binding, kept so release can unbind it; null when
     * nothing is bound.
     */
    private ServiceConnection connection;

    private IPCBridgeManager() {
    }

    public static IPCBridgeManager getInstance() {
        return instance;
    }

    /**
     * The bridge to the host, binding the host service first when there is no live one. Waits up to
     * 10 s for the connection, so it must not run on the main thread. Null when the host cannot be
     * reached or WmpfClient.init has not run.
     */
    public synchronized RemoteBridge getBridge() {
        RemoteBridge current = bridge;
        // isBinderAlive turns false once the host process dies, so a dead bridge falls through to
        // a fresh bind instead of being handed out.
        if (current != null && current.asBinder().isBinderAlive()) {
            return current;
        }
        Context context = WmpfClient.appContext;
        if (context == null) {
            WMPFLog.error(TAG, "bind failed, client not initialized");
            return null;
        }
        // Android delivers ServiceConnection callbacks on the main thread, so waiting here would
        // hold off the very callback that releases the latch until the timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            WMPFLog.error(TAG, "bind failed, must not wait on the main thread");
            return null;
        }
        // Drops any earlier binding first, so at most one connection stays registered at a time.
        release(context);
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Set before counting down, so the waiter reads it once await returns.
                bridge = RemoteBridge.Stub.asInterface(service);
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                WMPFLog.warn(TAG, "onServiceDisconnected(%s)", name);
                // The latch is left alone: the binding stays registered, and Android calls
                // onServiceConnected again if the host service comes back.
                bridge = null;
            }

            @Override
            public void onBindingDied(ComponentName name) {
                // Wakes the waiter with no bridge; it then unbinds, and the next getBridge binds
                // anew.
                bridge = null;
                connected.countDown();
            }

            @Override
            public void onNullBinding(ComponentName name) {
                // The host returned no binder: the waiter wakes at once, finds bridge null and
                // unbinds.
                connected.countDown();
            }
        };
        // Stored before bindService so that release on the failure path can also unbind it.
        connection = conn;
        boolean bound;
        try {
            // BIND_AUTO_CREATE starts the host service if it is not running. bindService returns
            // false when the service cannot be found and throws SecurityException when this app
            // may not bind it.
            bound = context.bindService(new Intent().setComponent(HOST_SERVICE), conn, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            WMPFLog.error(TAG, "bindService(%s) refused: %s", HOST_SERVICE, e);
            bound = false;
        }
        if (!bound) {
            WMPFLog.error(TAG, "bindService(%s) failed", HOST_SERVICE);
            release(context);
            return null;
        }
        try {
            // A timeout is only logged. bridge is still read below, so a connection that lands
            // just after the deadline is used.
            if (!connected.await(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                WMPFLog.error(TAG, "connect to %s timed out", HOST_SERVICE);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller; whatever bridge has been set so far is
            // still returned.
            Thread.currentThread().interrupt();
        }
        current = bridge;
        // Any outcome without a bridge (timeout, interrupt, dead or null binding) unbinds, so the
        // next attempt starts with no registration left behind.
        if (current == null) {
            release(context);
        }
        return current;
    }

    /** The host's binder of the current bridge, or null. */
    IBinder remote() {
        // Never binds or waits, so this stays null until a getBridge call has connected.
        RemoteBridge current = bridge;
        return current != null ? current.asBinder() : null;
    }

    private void release(Context context) {
        bridge = null;
        if (connection != null) {
            try {
                // unbindService throws IllegalArgumentException when the connection is not
                // registered, as after a failed bind.
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                // not bound
            }
            connection = null;
        }
    }
}
