/*
 * Describes a start-app call for START_APP: the WMPFStartAppParams plus choices for forced
 * fullscreen, landscape mode, display id and picture-in-picture. writeToParcel and the Parcel
 * constructor keep one field order after the base data: params, fullscreen flag, landscape name,
 * display id, picture-in-picture flag. The last two are read only while the Parcel still holds
 * data. A Parcel that ends after the landscape name therefore still gives a request, with
 * displayId 0 and enterPictureInPicture false.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.api.LandscapeMode;
import com.tencent.wmpf.cli.model.WMPFStartAppParams;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

@SuppressWarnings("unused")
public class WMPFStartAppRequest extends AbstractWMPFSyncInvokeRequest<WMPFStartAppResponse> {

    public static final Parcelable.Creator<WMPFStartAppRequest> CREATOR = new ConfigParcelCreator(19);

    private WMPFStartAppParams params;

    private boolean forceFullScreen;

    /**
     * Defaults to NORMAL. It must stay non-null because writeToParcel sends landscapeMode.name().
     */
    private LandscapeMode landscapeMode = LandscapeMode.NORMAL;

    private int displayId;

    private boolean enterPictureInPicture;

    @Override
    public InvokeStub getStub() {
        return InvokeStub.START_APP;
    }

    public WMPFStartAppParams getParams() {
        return params;
    }

    public void setParams(WMPFStartAppParams params) {
        this.params = params;
    }

    public boolean isForceFullScreen() {
        return forceFullScreen;
    }

    public void setForceFullScreen(boolean forceFullScreen) {
        this.forceFullScreen = forceFullScreen;
    }

    public LandscapeMode getLandscapeMode() {
        return landscapeMode;
    }

    public void setLandscapeMode(LandscapeMode landscapeMode) {
        this.landscapeMode = landscapeMode;
    }

    public int getDisplayId() {
        return this.displayId;
    }

    public void setDisplayId(int displayId) {
        this.displayId = displayId;
    }

    public boolean isEnterPictureInPicture() {
        return enterPictureInPicture;
    }

    public void setEnterPictureInPicture(boolean enterPictureInPicture) {
        this.enterPictureInPicture = enterPictureInPicture;
    }

    @Override
    public String toString() {
        return "WMPFStartAppRequest{" +
                "params=" + params +
                ", forceFullScreen=" + forceFullScreen +
                ", landscapeMode=" + landscapeMode +
                ", displayId=" + displayId +
                ", enterPictureInPicture=" + enterPictureInPicture +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // params may be null. writeParcelable then writes a null marker, and readParcelable gives
        // null back on the other side.
        dest.writeParcelable(this.params, 0);
        dest.writeInt(this.forceFullScreen ? 1 : 0);
        dest.writeString(this.landscapeMode.name());
        dest.writeInt(this.displayId);
        dest.writeInt(this.enterPictureInPicture ? 1 : 0);
    }

    public WMPFStartAppRequest() {
    }

    public WMPFStartAppRequest(Parcel in) {
        super(in);
        // Uses the class loader of WMPFStartAppParams so the creator of the nested Parcelable can
        // be found.
        this.params = in.readParcelable(WMPFStartAppParams.class.getClassLoader());
        this.forceFullScreen = in.readInt() != 0;
        this.landscapeMode = LandscapeMode.valueOf(in.readString());
        // dataAvail() counts the bytes left after the read position. A Parcel that stops after the
        // landscape name leaves displayId at 0 instead of reading past its end.
        if (in.dataAvail() > 0) {
            this.displayId = in.readInt();
        }
        // The same guard for the picture-in-picture flag. A Parcel that carries the display id but
        // no flag leaves the flag false.
        if (in.dataAvail() > 0) {
            this.enterPictureInPicture = in.readInt() != 0;
        }
    }
}
