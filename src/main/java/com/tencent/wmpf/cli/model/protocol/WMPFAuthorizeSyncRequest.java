/*
 * Requests authorization under AUTHORIZE and carries a WindowMode as the UI style, FULLSCREEN
 * unless setUiStyle changes it. The mode travels as its enum name string after the superclass
 * data. valueOf parses it back.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelCreator;
import com.tencent.wmpf.cli.api.WindowMode;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFAuthorizeSyncRequest extends AbstractWMPFSyncInvokeRequest<WMPFAuthorizeSyncResponse> {
    public static final Parcelable.Creator<WMPFAuthorizeSyncRequest> CREATOR = new ParcelCreator<>(WMPFAuthorizeSyncRequest::new, WMPFAuthorizeSyncRequest[]::new);
    private WindowMode uiStyle = WindowMode.FULLSCREEN;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CommandType getStub() {
        return CommandType.AUTHORIZE;
    }

    public WindowMode getUiStyle() {
        return this.uiStyle;
    }

    public void setUiStyle(WindowMode uiStyle) {
        this.uiStyle = uiStyle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // The name string, not the ordinal, goes on the wire, so reordering WindowMode constants
        // does not change what is sent. uiStyle must be non-null here, or name() throws.
        parcel.writeString(this.uiStyle.name());
    }

    public WMPFAuthorizeSyncRequest() {
    }

    public WMPFAuthorizeSyncRequest(Parcel parcel) {
        super(parcel);
        // valueOf throws IllegalArgumentException when the string matches no WindowMode constant,
        // for example a name known only to the sending side.
        this.uiStyle = WindowMode.valueOf(parcel.readString());
    }
}
