/*
 * Asks for the background music management UI through SHOW_BACKGROUND_MUSIC_MANAGE_U_I. It carries
 * one flag, false by default, that asks for fullscreen; the flag follows the base request data in
 * the Parcel.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFShowBackgroundMusicManageUIRequest
		extends AbstractWMPFSyncInvokeRequest<WMPFShowBackgroundMusicManageUIResponse> {

	public static final Parcelable.Creator<WMPFShowBackgroundMusicManageUIRequest> CREATOR = new ConfigParcelCreator(
			17);

	private boolean forceRequestFullscreen;

	public WMPFShowBackgroundMusicManageUIRequest() {
		this.forceRequestFullscreen = false;
	}

	public WMPFShowBackgroundMusicManageUIRequest(Parcel in) {
		super(in);
		// The boolean travels as an int, 1 for true and 0 for false. Any non-zero int read back
		// counts as true.
		this.forceRequestFullscreen = in.readInt() != 0;
	}

	@Override
	public InvokeStub getStub() {
		return InvokeStub.SHOW_BACKGROUND_MUSIC_MANAGE_U_I;
	}

	public boolean isForceRequestFullscreen() {
		return forceRequestFullscreen;
	}

	public void setForceRequestFullscreen(final boolean forceRequestFullscreen) {
		this.forceRequestFullscreen = forceRequestFullscreen;
	}

	@Override
	public String toString() {
		return "WMPFShowBackgroundMusicManageUIRequest{" +
		    "forceRequestFullscreen=" + forceRequestFullscreen +
		    '}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(forceRequestFullscreen ? 1 : 0);
	}
}
