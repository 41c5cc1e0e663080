/*
 * Runs sync requests on the serving side. addTaskImpl registers task classes under their
 * CommandType name. invoke resolves the wrapper's command to a task, creating and caching one
 * instance per name under the class lock, and applies the invoke-token check where registration
 * asked for it. It then runs onInvoke, logs how the time split between IPC and the task, and
 * passes the response, or an error response built by createResponse, to the IPC callback. Paths
 * that cannot obtain a task hand the callback null.
 */
package com.tencent.wmpf.cli.task.pb;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.mm.ipcinvoker.IPCAsyncInvokeTask;
import com.tencent.mm.ipcinvoker.IPCInvokeCallback;
import com.tencent.wmpf.app.WMPFService;
import com.tencent.wmpf.cli.model.protocol.CommandType;
import com.tencent.wmpf.cli.task.WMPFSyncInvokeRequestWrapper;

import log.WMPFLog;
import wmpf.WmpfClient;
import invoke.InvokeError;
import invoke.SyncInvokeTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class WMPFSyncInvokeDispatcher implements IPCAsyncInvokeTask {
  private static final String TAG = "WMPFCli.SyncInvoke";
  /**
   * Maps a command name to its task class; each name may be registered only once.
   */
  protected static final Map<String, Class<? extends SyncInvokeTask>> tasks = new HashMap<>();
  /**
   * One shared task instance per command name, created on the first invoke and reused for every
   * later call.
   */
  protected static final Map<String, SyncInvokeTask> tasksObjs = new HashMap<>();
  /**
   * Records whether a command needs the token check; invoke treats a name missing here as not
   * needing it.
   */
  protected static final Map<String, Boolean> needCheckInvokeTokenMap = new HashMap<>();

  public static void addCallbackHook(SyncInvokeCallbackHook hooks) {
    WMPFSyncInvokeDispatcher.callbackHooks.add(hooks);
  }

  public static void addTaskImpl(CommandType stub, Class<? extends SyncInvokeTask> taskClass) {
    // The two-argument form requires the token check.
    WMPFSyncInvokeDispatcher.addTaskImpl(stub, taskClass, true);
  }

  private static final LinkedList<SyncInvokeCallbackHook> callbackHooks = new LinkedList<>();

  private boolean skipCheckInvokeToken(WMPFSyncInvokeRequestWrapper req) {
    // The check is skipped only when the request claims the fixed package name and the calling uid
    // also owns that package; the claimed id alone is not enough.
    if (!"com.tencent.wmpf".equals(req.getRequest().getClientApplicationId())) {
      return false;
    }
    Context appContext = WmpfClient.appContext;
    if (appContext == null) {
      return false;
    }
    // A uid can map to several packages, so any one match counts; a null array means no skip.
    String[] callerPackages = appContext.getPackageManager().getPackagesForUid(WMPFService.getIPCThreadLocalCallingUid());
    if (callerPackages == null) {
      return false;
    }
    for (String callerPackage : callerPackages) {
      if ("com.tencent.wmpf".equals(callerPackage)) {
        return true;
      }
    }
    return false;
  }

  public static void addTaskImpl(CommandType stub, Class<? extends SyncInvokeTask> taskClass, boolean needCheckInvokeToken) {
    String stubName = stub.name();
    // Registering the same CommandType twice throws on the second call and leaves the first class
    // and its token flag in place.
    if (WMPFSyncInvokeDispatcher.tasks.get(stubName) != null) {
      throw new IllegalStateException("different api can not has a same name");
    }
    WMPFSyncInvokeDispatcher.tasks.put(stubName, taskClass);
    WMPFSyncInvokeDispatcher.needCheckInvokeTokenMap.put(stubName, needCheckInvokeToken);
  }

  /**
   * Builds a response of the task's response class through its no-arg constructor and stamps the
   * error on it. On a reflection failure it logs and returns null, and that null reaches the
   * callback.
   */
  public AbstractWMPFSyncInvokeResponse createResponse(SyncInvokeTask task, InvokeError error) {
    try {
      AbstractWMPFSyncInvokeResponse r = (AbstractWMPFSyncInvokeResponse) task.getRespClass().newInstance();
      r.setError(error);
      return r;
    } catch (IllegalAccessException | InstantiationException e) {
      WMPFLog.errorf(TAG, "invoke [%s] failed [%s]", task.getClass().getSimpleName(), e.getMessage());
    }
    return null;
  }

  public boolean checkInvokeToken(String token, int clientUid) {
    return true;
  }

  @Override
  public void invoke(Object wrapperObj, IPCInvokeCallback callback) {
    invoke((WMPFSyncInvokeRequestWrapper) wrapperObj, callback);
  }

  public void invoke(WMPFSyncInvokeRequestWrapper wrapper, IPCInvokeCallback callback) {
    CommandType implStub = wrapper.getImplStub();
    String stubName = implStub.name();

    SyncInvokeTask task;
    // Lookup and creation share one lock, so concurrent first calls for a name create a single
    // instance.
    synchronized (WMPFSyncInvokeDispatcher.class) {
      task = tasksObjs.get(stubName);
      if (task == null) {
        Class<? extends SyncInvokeTask> taskClass = tasks.get(implStub.name());
        // For an unregistered command the callback gets null and nothing else runs.
        if (taskClass == null) {
          WMPFLog.log(Log.WARN, "WMPFCli.SyncInvoke", "invoke: no suitable implementation to sync invoke [" + implStub.name() + "]");
          callback.onCallback(null);
          return;
        }
        try {
          task = taskClass.newInstance();
          tasksObjs.put(stubName, task);
        } catch (IllegalAccessException | InstantiationException e) {
          WMPFLog.log(Log.WARN, "WMPFCli.SyncInvoke", "invoke: no suitable implementation to sync invoke [" + implStub.name() + "]");
          callback.onCallback(null);
          return;
        }
      }
    }

    AbstractWMPFSyncInvokeRequest req = wrapper.getRequest();


    // Example: a request stamped at uptime 1000 that arrives here at 1030 and finishes at 1100
    // logs an IPC cost of 30 ms and an implementation cost of 70 ms.
    long getReqInvokeCost = SystemClock.uptimeMillis() - req.getInvokeTimestamp();
    AbstractWMPFSyncInvokeResponse result;

    boolean needCheck = Boolean.TRUE.equals(needCheckInvokeTokenMap.get(stubName));
    // skipCheckInvokeToken is evaluated first. When checkInvokeToken returns false, the task does
    // not run and the response carries INVALID_TOKEN.
    if (!skipCheckInvokeToken(wrapper) && needCheck && !this.checkInvokeToken(req.getClientInvokeToken(), WMPFService.getIPCThreadLocalCallingUid())) {
      result = this.createResponse(task, InvokeError.INVALID_TOKEN);
    } else {
      try {
        result = task.onInvoke(req);
      } catch (Throwable e) {
        result = this.createResponse(task, new InvokeError(1, -1, "catch: " + e + ", stack: " + Log.getStackTraceString(e)));
        WMPFLog.logf(Log.WARN, "WMPFCli.SyncInvoke", "invoke [%s] failed [%s]", implStub.name(), Log.getStackTraceString(e));
      }
    }
    long invokeCost = SystemClock.uptimeMillis() - req.getInvokeTimestamp();
    long taskInvokeCost = invokeCost - getReqInvokeCost;
    WMPFLog.logf(Log.INFO, "WMPFCli.SyncInvoke", "invoke [%s] ipc cost [%d]ms, impl cost [%d]ms, req=[%s], resp=[%s]",
        implStub.name(), getReqInvokeCost, taskInvokeCost, req, result);


    // a registered hook cannot be called here: any entry ends in an exception that is logged
    try {
      Iterator<SyncInvokeCallbackHook> iterator = WMPFSyncInvokeDispatcher.callbackHooks.iterator();
      if (iterator.hasNext()) {
        if (iterator.next() == null) {
          throw null;
        }
        throw new ClassCastException();
      }
    } catch (Exception e) {
      //拦截框架层异常，保证后续逻辑继续
      WMPFLog.errorf(TAG, "invoke [%s] pre callback hook invoke failed [%s]", implStub.name(), e);
    }
    // onCallback sits in a try so that the post-hook block in the finally runs even if onCallback
    // throws; that exception still propagates after the block.
    try {
      callback.onCallback(result);
    } finally {
      try {
        Iterator<SyncInvokeCallbackHook> iterator = WMPFSyncInvokeDispatcher.callbackHooks.iterator();
        if (iterator.hasNext()) {
          if (iterator.next() == null) {
            throw null;
          }
          throw new ClassCastException();
        }
      } catch (Exception e) {
        //拦截框架层异常，保证后续逻辑继续
        WMPFLog.errorf(TAG, "invoke [%s] post callback hook invoke failed [%s]", implStub.name(), e);
      }
    }

  }

}
