/*
 * Base of sync-invoke responses. It holds errType, errCode and errMsg, which start at 0, 0 and
 * "ok". setError overwrites all three, either from separate values or from an InvokeError, and the
 * class parcels them for the trip back to the caller.
 */
package com.tencent.wmpf.cli.task.pb;

import android.os.Parcel;
import android.os.Parcelable;

import invoke.InvokeError;

public abstract class AbstractWMPFSyncInvokeResponse implements Parcelable {
  private int errCode = 0;
  private String errMsg = "ok";
  private int errType = 0;

  public int getErrCode() {
    return errCode;
  }

  public void setError(int errType, int errCode, String errMsg) {
    this.errCode = errCode;
    this.errType = errType;
    this.errMsg = errMsg;
  }

  public void setError(InvokeError error) {
    this.errType = error.type;
    this.errCode = error.code;
    this.errMsg = error.message;
  }

  public String getErrMsg() {
    return errMsg;
  }

  public int getErrType() {
    return errType;
  }

  /**
   * All three must hold, so errType 0 and errCode 0 with errMsg "done" gives false; errMsg must
   * not be null here.
   */
  public boolean isSuccessful() {
    return (this.errCode == 0)
        && (this.errType == 0)
        && (this.errMsg.equals("ok"));
  }

  public AbstractWMPFSyncInvokeResponse() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order errCode, errMsg, errType must match the Parcel constructor, and subclasses add
    // their fields after this call.
    dest.writeInt(this.errCode);
    dest.writeString(this.errMsg);
    dest.writeInt(this.errType);
  }

  public AbstractWMPFSyncInvokeResponse(Parcel in) {
    this.errCode = in.readInt();
    this.errMsg = in.readString();
    this.errType = in.readInt();
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("AbstractWMPFSyncInvokeResponse{");
    sb.append("errCode=").append(errCode);
    sb.append(", errMsg='").append(errMsg).append('\'');
    sb.append(", errType=").append(errType);
    sb.append('}');
    return sb.toString();
  }
}
