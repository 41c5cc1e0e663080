/*
 * Carries the reply to a query for the music currently playing: a metadata object and a playing
 * flag. The Parcel constructor reads the superclass part first, then the metadata, then the flag.
 * This is the same order writeToParcel writes them, so both must change together.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.api.WMPFMusicMetadata;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeResponse;

public class WMPFGetPlayingMusicMetadataResponse extends AbstractWMPFSyncInvokeResponse {
    // 当前音乐元数据
    private WMPFMusicMetadata musicData;
    // 音乐播放状态
    private boolean isPlaying;

    /**
     * Leaves musicData null and isPlaying false.
     */
    public WMPFGetPlayingMusicMetadataResponse() {
    }
    
    public WMPFGetPlayingMusicMetadataResponse(WMPFMusicMetadata musicData, boolean isPlaying) {
        this.musicData = musicData;
        this.isPlaying = isPlaying;
    }

    public WMPFGetPlayingMusicMetadataResponse(Parcel in) {
        super(in);
        // A null metadata written by writeParcelable comes back null here. The metadata class's
        // own loader is used to rebuild it.
        musicData = in.readParcelable(WMPFMusicMetadata.class.getClassLoader());
        // The flag travels as a one-element boolean array. readBooleanArray needs the length the
        // writer used, so both ends must keep the size at one.
        boolean[] arr = new boolean[1];
        in.readBooleanArray(arr);
        isPlaying = arr[0];
    }

    public WMPFMusicMetadata getMusicData() {
        return musicData;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public String toString() {
        return "WMPFGetMusicDataResponse{" +
                "musicData=" + musicData +
                ", isPlaying=" + isPlaying +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(musicData, flags);
        dest.writeBooleanArray(new boolean[]{isPlaying});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WMPFGetPlayingMusicMetadataResponse> CREATOR = new ProtocolParcelCreator(12);
}
