package app.work;

import annotations.Singleton;

import bridge.RemoteBridge;

import common.InstallHandler;
import common.IpcLog;
import common.SyncInvokeCallback;
import common.WorkSpec;

import compat.FontCallback;

import constraints.ConstraintTracking;

import context.EmptyContext;

import core.Logger;
import core.ObjectFactory;

import coroutines.Continuation;
import coroutines.Dispatcher;
import coroutines.ExceptionHandling;
import coroutines.ExecutorDispatcher;
import coroutines.Job;

import draghelper.DragHelper;

import foreground.ForegroundDispatcher;

import functions.ValueConsumer;

import limiting.LimitedDispatcher;

import logging.WMPFLog;

import mainthread.HandlerDispatcher;

import recreation.ActivityRecreator;
import recreation.LifecycleCheckCallbacks;

import reflect.ReflectStaticFieldSmith;

import runtime.MimeTypes;

import scheduling.BaseDispatcher;

import util.SerialExecutor;

import views.ViewSupport;

import android.app.Application;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.tencent.mm.ipcinvoker.A_2;
import com.tencent.mm.ipcinvoker.h;
import com.tencent.mm.ipcinvoker.m_2;
import com.tencent.mm.ipcinvoker.r_2;
import com.tencent.mm.ipcinvoker.s_2;
import com.tencent.mm.ipcinvoker.t_2;
import com.tencent.mm.ipcinvoker.v_2;
import com.tencent.mm.ipcinvoker.z_2;
import com.tencent.mm.ipcinvoker.extension.e_2;
import com.tencent.wmpf.cli.api.d_2;
import com.tencent.wmpf.cli.task.WMPFSyncInvokeRequestWrapper;
import com.tencent.wmpf.cli.task.pb.WMPFSyncInvokeDispatcher;

import j$.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Method;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one of several unrelated jobs chosen by kind. Kinds 0 to 13 each read target and payload as
 * their own types, and any other kind runs the activity-stop call at the end.
 */
public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    public Object payload;

    public TaskRunner(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The first argument is stored as payload and the second as target, the reverse of the
     * three-argument constructor. The boolean is not stored.
     */
    public TaskRunner(Object target, Object payload, int kind, boolean unused) {
        this.kind = kind;
        this.payload = target;
        this.target = payload;
    }

    /**
     * Always builds kind 9. The fling flag is not stored.
     */
    public TaskRunner(SwipeDismissBehavior behavior, View view, boolean fling) {
        this.kind = 9;
        this.target = behavior;
        this.payload = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Logger logger = Logger.get();
                String tag = DelayedWorkTracker.TAG;
                WorkSpec work = (WorkSpec) payload;
                logger.debug(tag, "Scheduling work " + work.id);
                ((DelayedWorkTracker) target).immediateScheduler.schedule(work);
                return;
            }
            case 1: {
                FontCallback callback = (FontCallback) ((t_2) payload).n;
                if (callback != null) {
                    callback.onTypefaceRetrieved((Typeface) target);
                }
                return;
            }
            case 2: {
                ((ValueConsumer) payload).accept(target);
                return;
            }
            case 3: {
                ForegroundDispatcher dispatcher = (ForegroundDispatcher) target;
                WorkSpec workSpec = dispatcher.workManager.processor.runningWorkSpec((String) payload);
                // Work with no running spec, or with no constraints, is never tracked.
                if (workSpec == null || !workSpec.hasConstraints()) {
                    return;
                }
                Object lock = dispatcher.lock;
                // Both maps take the same s_2.p key and are written under the dispatcher lock, so
                // a reader holding that lock sees both entries or neither.
                synchronized (lock) {
                    dispatcher.workSpecs.put(s_2.p(workSpec), workSpec);
                    Dispatcher taskDispatcher = (Dispatcher) ((InstallHandler) dispatcher.taskExecutor).dispatcher;
                    Job tracker = ConstraintTracking.listen(dispatcher.constraintsTracker, workSpec, taskDispatcher, dispatcher);
                    dispatcher.trackedJobs.put(s_2.p(workSpec), tracker);
                }
                return;
            }
            case 4: {
                runAndRelease();
                return;
            }
            case 5: {
                // In the wmpf process the dispatcher runs in place with no bridge; every other
                // process goes through the remote bridge below.
                boolean inWmpfProcess = "com.tencent.wmpf".equals(MimeTypes.currentProcessName());
                WMPFSyncInvokeRequestWrapper request = (WMPFSyncInvokeRequestWrapper) payload;
                SyncInvokeCallback callback = (SyncInvokeCallback) target;
                if (inWmpfProcess) {
                    // Same process: obtain the dispatcher instance locally and invoke it directly
                    ConcurrentHashMap store = A_2.a;
                    Object instance = null;
                    try {
                        if (!h.class.isAssignableFrom(WMPFSyncInvokeDispatcher.class)) {
                            IpcLog.error("IPC.ObjectStore", "%s isAssignableFrom %s return false",
                                    h.class, WMPFSyncInvokeDispatcher.class);
                        } else if (WMPFSyncInvokeDispatcher.class.isAnnotationPresent(Singleton.class)) {
                            String name = WMPFSyncInvokeDispatcher.class.getName();
                            // Singleton dispatchers get one cached holder per class name in the
                            // shared store. Other dispatchers are built fresh on each call.
                            e_2 holder = (e_2) store.get(name);
                            if (holder == null) {
                                holder = new e_2();
                                holder.b = WMPFSyncInvokeDispatcher.class;
                                store.put(name, holder);
                            }
                            instance = holder.a();
                        } else {
                            instance = ObjectFactory.create();
                        }
                    } catch (Exception e) {
                        IpcLog.warn("IPC.ObjectStore",
                                "get: message=" + e.getMessage() + " stack=" + Log.getStackTraceString(e));
                    }
                    // Any failure above leaves instance null, and the call ends here without
                    // touching the callback.
                    h dispatcher = (h) instance;
                    if (dispatcher == null) {
                        IpcLog.error("IPC.IPCInvoker", "invokeAsync failed, newInstance(%s) return null.", WMPFSyncInvokeDispatcher.class);
                        return;
                    }
                    dispatcher.invoke(request, callback);
                    return;
                }
                RemoteBridge bridge = m_2.c().b();
                CountDownLatch latch = (CountDownLatch) callback.latch;
                AtomicReference result = (AtomicReference) callback.result;
                if (bridge == null) {
                    IpcLog.error("IPC.IPCInvoker", "invokeAsync failed, get bridge is null by process(%s).", "com.tencent.wmpf");
                    WMPFLog.info("WMPFCli.IPCInvoker", "onBridgeNotFound");
                    // The waiting caller blocks on this latch, so a failure must set a result and
                    // count down, or the caller never wakes.
                    result.set(new d_2());
                    latch.countDown();
                    return;
                }
                boolean block = false;
                try {
                    block = MimeTypes.shouldBlock(WMPFSyncInvokeDispatcher.class);
                } catch (Exception ignored) {
                    // treated as non-blocking
                }
                try {
                    r_2 resultCallback = new r_2(callback, block);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("__remote_task_data", request);
                    // The request goes under "__remote_task_data", and the class name tells the
                    // other side which dispatcher to run.
                    bridge.invokeAsync(bundle, WMPFSyncInvokeDispatcher.class.getName(), resultCallback);
                } catch (Exception e) {
                    WMPFLog.info("WMPFCli.IPCInvoker", "onCaughtInvokeException: " + e.getMessage());
                    // A thrown invoke gets the same treatment as a missing bridge: it sets a
                    // result and releases the latch.
                    result.set(new d_2(3, -1, e.getMessage(), e));
                    latch.countDown();
                }
                return;
            }
            case 6: {
                setLooperAndRun();
                return;
            }
            case 7: {
                z_2 state = z_2.c;
                try {
                    ((Runnable) payload).run();
                    return;
                } catch (Throwable t) {
                    try {
                        // The thread's own handler comes first and the default handler second. The
                        // throwable is still rethrown afterwards, so the caller sees it too.
                        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
                        if (handler == null) {
                            handler = Thread.getDefaultUncaughtExceptionHandler();
                        }
                        if (handler != null) {
                            Thread thread = Thread.currentThread();
                            Throwable throwable = t;
                            handler.uncaughtException(thread, throwable);
                        }
                        throw sneakyThrow(t);
                    } finally {
                        state = z_2.c;
                    }
                }
            }
            case 8: {
                ((Continuation) target).resumeUndispatched((ExecutorDispatcher) payload);
                return;
            }
            case 9: {
                DragHelper helper = ((SwipeDismissBehavior) target).a;
                // The runner reposts itself on each animation frame while the helper is still
                // settling, and stops once the helper is null or done.
                if (helper != null && helper.continueSettling()) {
                    WeakHashMap animators = ViewSupport.animators;
                    ((View) payload).postOnAnimation(this);
                    return;
                }
                return;
            }
            case 10: {
                ((Continuation) payload).resumeUndispatched((HandlerDispatcher) target);
                return;
            }
            case 11: {
                // Runs at most 16 queued tasks per turn. A throwing task is passed to the handler
                // and the loop moves on to the next one.
                for (int i = 0; i < 16; i++) {
                    try {
                        ((Runnable) payload).run();
                    } catch (Throwable t) {
                        ExceptionHandling.handle(EmptyContext.INSTANCE, t);
                    }
                    LimitedDispatcher entry = (LimitedDispatcher) target;
                    Runnable next = entry.nextTask();
                    if (next == null) {
                        return;
                    }
                    // payload holds the task fetched but not yet run. After 16 tasks the
                    // re-dispatched runner starts with it, so no task is skipped.
                    payload = next;
                }
                // After 16 tasks in a row, hand this worker back to the dispatcher
                LimitedDispatcher entry = (LimitedDispatcher) target;
                BaseDispatcher executor = entry.dispatcher;
                executor.dispatch(entry, this);
                return;
            }
            case 12: {
                ((LifecycleCheckCallbacks) payload).currentActivity = target;
                return;
            }
            case 13: {
                ((Application) payload).unregisterActivityLifecycleCallbacks((LifecycleCheckCallbacks) target);
                return;
            }
            default: {
                try {
                    Method stopWithReason = ActivityRecreator.performStopWithReason;
                    if (stopWithReason != null) {
                        stopWithReason.invoke(payload, target, Boolean.FALSE, "AppCompat recreation");
                        return;
                    }
                    ActivityRecreator.performStop.invoke(payload, target, Boolean.FALSE);
                    return;
                } catch (RuntimeException runtime) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Every other failure of the stop call is swallowed.
                    if (runtime.getClass() == RuntimeException.class && runtime.getMessage() != null && runtime.getMessage().startsWith("Unable to stop")) {
                        throw runtime;
                    }
                    return;
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                    return;
                }
            }
        }
    }

    /**
     * scheduleNext runs in finally, so the serial executor moves to its next task even if this one
     * throws.
     */
    private final void runAndRelease() {
        try {
            ((Runnable) target).run();
        } finally {
            synchronized (((SerialExecutor) payload).lock) {
                ((SerialExecutor) payload).scheduleNext();
            }
        }
    }

    private final void setLooperAndRun() {
        // The looper thread-local is read reflectively
        ReflectStaticFieldSmith fieldSmith = new ReflectStaticFieldSmith(0);
        Object value;
        synchronized (fieldSmith) {
            try {
                value = fieldSmith.get();
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                IpcLog.warn("SDK.ReflectStaticFieldSmith", "getWithoutThrow, exception occur :%s", e);
                value = null;
            }
        }
        // A failed reflective read leaves local null, and then no looper is set. The looper is set
        // only when the current thread has none, and payload runs either way.
        ThreadLocal local = (ThreadLocal) value;
        if (local != null && local.get() == null) {
            v_2 binder = (v_2) target;
            HandlerThread thread = (HandlerThread) binder.b.n;
            local.set(thread.getLooper());
        }
        ((Runnable) payload).run();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write "throw sneakyThrow(t)". It
        // never returns normally.
        throw (T) thrown;
    }
}
