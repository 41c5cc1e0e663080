/*
 * Carries a sync-invoke request across a process boundary together with the CommandType that
 * selects its handler. writeToParcel writes the command name and then the request, and the Parcel
 * constructor reads them back in that same order, so the two must change together.
 */
package com.tencent.wmpf.cli.task;

import parcelable.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.model.protocol.CommandType;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

public final class WMPFSyncInvokeRequestWrapper implements Parcelable {
  private final CommandType implStub;
  private final AbstractWMPFSyncInvokeRequest<? extends AbstractWMPFSyncInvokeResponse> request;

  public CommandType getImplStub() {
    return implStub;
  }

  public AbstractWMPFSyncInvokeRequest getRequest() {
    return request;
  }

  public WMPFSyncInvokeRequestWrapper(AbstractWMPFSyncInvokeRequest<? extends AbstractWMPFSyncInvokeResponse> request, CommandType implStub) {
    this.implStub = implStub;
    this.request = request;
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(implStub.name());
    dest.writeParcelable(request, 0);
  }

  public static final Parcelable.Creator<WMPFSyncInvokeRequestWrapper> CREATOR = new ParcelCreator<>(WMPFSyncInvokeRequestWrapper::new, WMPFSyncInvokeRequestWrapper[]::new);

  public WMPFSyncInvokeRequestWrapper(Parcel in) {
    // valueOf throws IllegalArgumentException if the name read is not a constant of CommandType,
    // so both processes need the same enum.
    this.implStub = CommandType.valueOf(in.readString());
    // The wrapper class's loader is passed so the concrete request subclass can be resolved while
    // unparcelling.
    this.request = in.readParcelable(WMPFSyncInvokeRequestWrapper.class.getClassLoader());
  }
}
