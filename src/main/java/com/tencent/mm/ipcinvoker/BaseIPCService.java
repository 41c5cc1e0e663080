package com.tencent.mm.ipcinvoker;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;

import annotations.Singleton;
import bridge.RemoteBridge;
import com.tencent.mm.ipcinvoker.extension.InstanceHolder;
import log.WMPFLog;

/**
 * Host side of the bridge: a service whose binder runs the task class named in each call (an
 * {@link IPCAsyncInvokeTask}) on an IPC worker thread and sends its result back through the caller's callback.
 * While a task runs, binderUidThreadLocal holds the caller's uid.
 */
public abstract class BaseIPCService extends Service {
    private static final String TAG = "IPC.BaseIPCService";

    protected static final ThreadLocal<Integer> binderUidThreadLocal = new ThreadLocal<>();

    private final RemoteBridge.Stub binder = new RemoteBridge.Stub() {
        @Override
        public void invokeAsync(Bundle data, String clazz, final RemoteBridge.Callback callback) {
            if (clazz == null || clazz.isEmpty() || data == null) {
                WMPFLog.error(TAG, "invokeAsync failed, class or data is null (%s)", clazz);
                return;
            }
            data.setClassLoader(BaseIPCService.class.getClassLoader());
            final Object remoteData = data.getParcelable("__remote_task_data");
            final IPCAsyncInvokeTask task = newTask(clazz);
            if (task == null) {
                WMPFLog.error(TAG, "invokeAsync failed, can not newInstance by class %s.", clazz);
                return;
            }
            final int callingUid = Binder.getCallingUid();
            IPCThreadPool.post(() -> {
                binderUidThreadLocal.set(callingUid);
                try {
                    task.invoke(remoteData, result -> reply(callback, result));
                } finally {
                    binderUidThreadLocal.remove();
                }
            });
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public abstract String getProcessName();

    private static void reply(RemoteBridge.Callback callback, Object result) {
        if (callback == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (result instanceof Parcelable) {
            bundle.putParcelable("__remote_task_result_data", (Parcelable) result);
        }
        try {
            callback.onCallback(bundle);
        } catch (RemoteException e) {
            WMPFLog.error(TAG, "onCallback failed: %s", e);
        }
    }

    /** The task instance for clazz: one kept per class for @Singleton tasks, else a new one. */
    private static IPCAsyncInvokeTask newTask(String clazz) {
        try {
            Class<?> cls = Class.forName(clazz, true, BaseIPCService.class.getClassLoader());
            if (!IPCAsyncInvokeTask.class.isAssignableFrom(cls)) {
                WMPFLog.error("IPC.ObjectStore", "%s isAssignableFrom %s return false", IPCAsyncInvokeTask.class, cls);
                return null;
            }
            InstanceHolder holder;
            if (cls.isAnnotationPresent(Singleton.class)) {
                holder = ObjectStore.singletons.computeIfAbsent(clazz, name -> {
                    InstanceHolder created = new InstanceHolder();
                    created.type = cls;
                    return created;
                });
            } else {
                holder = new InstanceHolder();
                holder.type = cls;
            }
            return (IPCAsyncInvokeTask) holder.get();
        } catch (ClassNotFoundException e) {
            WMPFLog.error("IPC.ObjectStore", "get: %s", e);
            return null;
        }
    }
}
