/*
 * Immutable snapshot of music playback that crosses processes as a Parcelable. It holds the
 * status, app id, title, cover image, position, duration and singer. The Parcel constructor and
 * writeToParcel must use one field order: title, avatar, currentPosition, duration, singer,
 * status, appId. That order differs from the argument order of the public constructor. CREATOR
 * rebuilds single instances through the Parcel constructor and arrays through the array
 * constructor.
 */
package com.tencent.wmpf.cli.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class WMPFMusicMetadata implements Parcelable {

    /**
     * These are the expected status values, but neither constructor checks the int it receives
     * against them.
     */
    public static final int STATUS_IDLE = 0;

    public static final int STATUS_PLAYING = 1;

    public static final int STATUS_PAUSED = 2;

    private final int status; // 音乐播放状态
    private final String appId;
    private final String title; // 音乐标题
    private final String avatar; // 歌曲封面图
    private final int currentPosition; // 播放位置
    private final int duration; //歌曲长度
    private final String singer; // 歌手名

    public static final Creator<WMPFMusicMetadata> CREATOR = new parcelable.ParcelCreator<>(WMPFMusicMetadata::new, WMPFMusicMetadata[]::new);

    public WMPFMusicMetadata(int status, String appId, String title, String avatar, int currentPosition, int duration, String singer) {
        this.status = status;
        this.appId = appId;
        this.title = title;
        this.avatar = avatar;
        this.currentPosition = currentPosition;
        this.duration = duration;
        this.singer = singer;
    }

    /**
     * Reads fields in the order writeToParcel writes them. If only one side changes, every later
     * field shifts. For example, reading status before singer would take an int from where a
     * string was written.
     */
    public WMPFMusicMetadata(Parcel in) {
        this.title = in.readString();
        this.avatar = in.readString();
        this.currentPosition = in.readInt();
        this.duration = in.readInt();
        this.singer = in.readString();
        this.status = in.readInt();
        this.appId = in.readString();
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getSinger() {
        return this.singer;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Title, avatar and singer are wrapped in single quotes, while appId is printed bare.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("WMPFMusicMetadata{status=").append(this.status).append(", appId=").append(this.appId).append(", title='").append(this.title).append('\'').append(", avatar='").append(this.avatar).append('\'').append(", currentPosition=").append(this.currentPosition).append(", duration=").append(this.duration).append(", singer='").append(this.singer).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * This order must stay in step with the Parcel constructor above, not with the public
     * constructor's argument order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.avatar);
        dest.writeInt(this.currentPosition);
        dest.writeInt(this.duration);
        dest.writeString(this.singer);
        dest.writeInt(this.status);
        dest.writeString(this.appId);
    }
}
