/*
 * Base of requests that run synchronously in another process. call() stamps the caller's package,
 * version, process name, token and uptime into the request, wraps it with its CommandType, posts a
 * TaskRunner to IPCThreadPool, and blocks on a latch shared with a SyncInvokeCallback until that
 * callback has filled the result or error reference. It then turns the outcome into an exception
 * or returns the typed response. Subclasses supply getStub and their own parcel fields after the
 * five base fields.
 */
package com.tencent.wmpf.cli.task.pb;

import common.SyncInvokeCallback;

import app.work.TaskRunner;

import log.WMPFLog;
import wmpf.WmpfClient;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.mm.ipcinvoker.IPCThreadPool;
import com.tencent.wmpf.cli.api.WMPFApiException;
import com.tencent.wmpf.cli.api.WMPFCallFailedException;
import com.tencent.wmpf.cli.model.protocol.CommandType;
import com.tencent.wmpf.cli.task.WMPFSyncInvokeRequestWrapper;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AbstractWMPFSyncInvokeRequest<T extends AbstractWMPFSyncInvokeResponse> implements Parcelable {
  private int clientVersion;
  private String clientApplicationId;
  private String clientInvokeToken;
  private long invokeTimestamp = -1;
  private String clientProcessName;

  public abstract CommandType getStub();

  public T call() throws WMPFApiException {
    // call() blocks on a latch until the response arrives, so it must run off the main thread; on
    // the main thread it throws IllegalStateException.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      throw new IllegalStateException("invoke in worker thread");
    }
    CommandType implStub = getStub();
    // The process-wide counter gives each call a distinct rId, so the request and response log
    // lines can be matched.
    int requestId = SyncInvokeGlobals.requestCounter.getAndIncrement();
    WMPFLog.log(Log.INFO, "WMPFCli.IPCInvoker", String.format(Locale.getDefault(), "invokeSync >>>> request [%s] [%s] rId [%d] ", implStub.name(), this, requestId));

    Context appContext = WmpfClient.appContext;
    // Nothing is sent if the client context was never set; the NullPointerException reaches the
    // caller.
    if (appContext == null) {
      throw new NullPointerException("IPCInvoker not initialize.");
    }
    setClientApplicationId(appContext.getPackageName());
    setClientVersion(671095856);
    setClientProcessName(WmpfClient.getProcessName());

    // An empty token is turned into null, so the receiving side sees either null or a non-empty
    // token.
    if (getClientInvokeToken() == null || getClientInvokeToken().length() == 0) {
      setClientInvokeToken(null);
    }
    // The dispatcher subtracts this value from its own uptime to split IPC cost from handler cost;
    // uptime is counted system-wide since boot, so readings from the two processes are comparable.
    setInvokeTimestamp(SystemClock.uptimeMillis());

    final CountDownLatch latch = new CountDownLatch(1);
    final AtomicReference<T> result = new AtomicReference<>();
    final AtomicReference<WMPFApiException> error = new AtomicReference<>();
    // The wrapper holds this object, so the values set above are what gets parcelled.
    final WMPFSyncInvokeRequestWrapper wrapper = new WMPFSyncInvokeRequestWrapper(this, implStub);

    final SyncInvokeCallback callback = new SyncInvokeCallback(error, latch, result);
    final TaskRunner taskRunner = new TaskRunner(wrapper, callback, 5, false);
    IPCThreadPool.post(taskRunner);
    try {
      // Waits until the SyncInvokeCallback, which shares this latch and both references, releases
      // it.
      latch.await();
    } catch (InterruptedException e) {
      throw new WMPFCallFailedException(1, 10009, "interrupted", e);
    }

    WMPFLog.log(Log.INFO, "WMPFCli.IPCInvoker", String.format(Locale.getDefault(), "invokeSync <<<< response [%s] rId [%d]", result.get(), requestId));


    // Checked in order: an error set by the callback wins, a missing result becomes
    // WMPFCallFailedException, and otherwise only errType decides. A response with errType 0 and
    // errCode 5 is therefore returned as a success, although isSuccessful would report false.
    if (error.get() != null) {
      throw error.get();
    } else if (result.get() == null) {
      throw new WMPFCallFailedException();
    } else if (result.get().getErrType() != 0) {
        throw new WMPFApiException(result.get().getErrType(), result.get().getErrCode(), result.get().getErrMsg(), null);
      } else {
        return result.get();
      }
  }

  public int getClientVersion() {
    return clientVersion;
  }

  public String getClientApplicationId() {
    return clientApplicationId;
  }


  public String getClientInvokeToken() {
    return clientInvokeToken;
  }

  public long getInvokeTimestamp() {
    return invokeTimestamp;
  }

  public String getClientProcessName() {
    return clientProcessName;
  }

  public void setClientVersion(int clientVersion) {
    this.clientVersion = clientVersion;
  }

  public void setClientApplicationId(String clientApplicationId) {
    this.clientApplicationId = clientApplicationId;
  }

  public void setClientInvokeToken(String clientInvokeToken) {
    this.clientInvokeToken = clientInvokeToken;
  }

  public void setInvokeTimestamp(long invokeTimestamp) {
    this.invokeTimestamp = invokeTimestamp;
  }

  public void setClientProcessName(String clientProcessName) {
    this.clientProcessName = clientProcessName;
  }

  public AbstractWMPFSyncInvokeRequest() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The field order here must match the Parcel constructor below.
    dest.writeInt(clientVersion);
    dest.writeString(clientApplicationId);
    dest.writeString(clientInvokeToken);
    dest.writeLong(invokeTimestamp);
    dest.writeString(clientProcessName);
  }

  /**
   * Java runs this constructor before a subclass's own reads, so a subclass's writeToParcel must
   * call super first and then write its own fields.
   */
  public AbstractWMPFSyncInvokeRequest(Parcel in) {
    this.clientVersion = in.readInt();
    this.clientApplicationId = in.readString();
    this.clientInvokeToken = in.readString();
    this.invokeTimestamp = in.readLong();
    this.clientProcessName = in.readString();
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("AbstractWMPFSyncInvokeRequest{");
    sb.append("clientVersion=").append(clientVersion);
    sb.append(", clientApplicationId='").append(clientApplicationId).append('\'');
    sb.append(", clientInvokeToken='").append(clientInvokeToken).append('\'');
    sb.append(", invokeTimestamp=").append(invokeTimestamp);
    sb.append(", clientProcessName='").append(clientProcessName).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
