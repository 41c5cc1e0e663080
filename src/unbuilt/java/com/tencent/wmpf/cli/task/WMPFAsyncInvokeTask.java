/*
 * Base of asynchronous IPC tasks. The IPC-facing invoke finds the implementation registered for
 * the concrete task class in InvokeHelper.implementations, then runs that implementation's
 * argument check and token check. It logs the time since the client stamped the request and hands
 * the request, with an InvokeContext holding the caller, to that implementation's onInvoke. A
 * failure at any step ends through InvokeHelper.finish with a matching InvokeError, and onInvoke
 * is then not called. Subclasses fix the three type arguments, which createResult reads by
 * reflection.
 */
package com.tencent.wmpf.cli.task;

import callback.InvokeContext;

import invoke.InvokeError;
import invoke.InvokeHelper;

import android.os.SystemClock;
import android.util.Log;

import com.tencent.mm.ipcinvoker.IPCAsyncInvokeTask;
import com.tencent.mm.ipcinvoker.IPCInvokeCallback;
import com.tencent.wmpf.app.WMPFService;
import com.tencent.wmpf.cli.task.pb.proto.WMPFRequest;
import com.tencent.wmpf.cli.task.pb.proto.WMPFResponse;

import log.WMPFLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class WMPFAsyncInvokeTask<T extends IPCAsyncInvokeTask, InputType extends WMPFRequest, ResultType extends WMPFResponse>
    implements IPCAsyncInvokeTask {
  /**
   * A null args or baseRequest fails here, which matters because invoke reads baseRequest right
   * after this check.
   */
  public boolean checkArgsValid(InputType args) {
    return (args != null)
        && (args.baseRequest != null);
  }
  public boolean checkInvokeToken(String token, int clientUid) {
    return true;
  }

  @SuppressWarnings("unchecked")
  public ResultType createResult() {
    // Must run on a direct subclass that supplies the type arguments: for
    // IPCInvokerTask_getPushToken, index 2 is WMPFPushTokenResponse. On WMPFAsyncInvokeTask itself
    // the superclass is not parameterized, so the cast throws ClassCastException. If the class
    // cannot be instantiated, createResult returns null.
    ParameterizedType thisType = (ParameterizedType) getClass().getGenericSuperclass();
    Type[] typeArguments = thisType.getActualTypeArguments();
    Class<ResultType> resultTypeClazz = (Class<ResultType>) typeArguments[2];

    try {
      return resultTypeClazz.newInstance();
    } catch (InstantiationException | IllegalAccessException e) {
      return null;
    }
  }
  /**
   * Empty by default; the override in the registered implementation does the work.
   */
  public void onInvoke(InputType request, IPCInvokeCallback callback) {
  }

  @Override
  public void invoke(Object requestObj, IPCInvokeCallback callback) {
    invoke((InputType) requestObj, callback);
  }
  final public void invoke(InputType request, IPCInvokeCallback caller) {
    InvokeContext ctx = new InvokeContext(1);
    ctx.invokeTimestamp = -1L;
    ctx.caller = caller;

    // the registered implementation for this task class does the actual work
    Class taskClass = getClass();
    Object task = InvokeHelper.implementations.get(taskClass);
    // A missing entry is null, which isInstance also rejects.
    if (!taskClass.isInstance(task)) {
      WMPFLog.error(TAG, " no suitable implementation to async invoke: " + taskClass);
      InvokeHelper.finish(this, ctx, InvokeError.NO_IMPLEMENTATION);
      return;
    }

    WMPFAsyncInvokeTask thisTask = (WMPFAsyncInvokeTask) task;

    if (!thisTask.checkArgsValid(request)) {
      WMPFLog.error(TAG, " invalid data to async inovke: " + taskClass);
      InvokeHelper.finish(this, ctx, InvokeError.INVALID_ARGS);
      return;
    }
    // Set only after validation, because baseRequest may be null before it; earlier failures
    // finish with -1.
    ctx.invokeTimestamp = request.baseRequest.invokeTimestamp;

    int clientCaller = WMPFService.getIPCThreadLocalCallingUid();
    if (!thisTask.checkInvokeToken(request.baseRequest.clientInvokeToken, clientCaller)) {
      InvokeHelper.finish(this, ctx, InvokeError.INVALID_TOKEN);
      return;
    }
    // A value of -1 marks a request with no client timestamp, so only that fact is logged.
    if (request.baseRequest.invokeTimestamp != -1) {
      long timeCost = SystemClock.uptimeMillis() - request.baseRequest.invokeTimestamp;
      WMPFLog.log(Log.INFO, TAG, String.format("invoke [%s]: timeCost = [%d]ms", request.getClass().getCanonicalName(), timeCost));
    } else {
      WMPFLog.log(Log.INFO, TAG, "invoke [" + request.getClass().getCanonicalName() + "]: aar is unsupported to compute time cost");
    }

    thisTask.onInvoke(request, ctx);
  }

  static final String TAG = "WMPFCli.TaskImpl";
}
