/*
 * Defines a field-free synchronous request for metadata of the music now playing, typed to return
 * a WMPFGetPlayingMusicMetadataResponse.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.internal.f_2;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFGetPlayingMusicMetadataRequest extends AbstractWMPFSyncInvokeRequest<WMPFGetPlayingMusicMetadataResponse> {
    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<WMPFGetPlayingMusicMetadataRequest> CREATOR = new f_2(26);

    public WMPFGetPlayingMusicMetadataRequest() {
    }

    @Override
    public CommandType getStub() {
        return CommandType.GET_MUSIC_PLAY_DATA;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only superclass state is written, and the Parcel constructor reads it back through
        // super, so any added field must be written and read in both places in the same order.
        super.writeToParcel(parcel, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public WMPFGetPlayingMusicMetadataRequest(Parcel parcel) {
        super(parcel);
    }
}
