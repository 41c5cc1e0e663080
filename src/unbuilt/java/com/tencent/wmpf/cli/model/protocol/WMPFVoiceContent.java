/*
 * Pairs a text content with an int request id and parcels them directly, content first and then
 * requestUId. It has no base request data. Unlike the request classes, it implements Parcelable
 * itself and has no stub.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public final class WMPFVoiceContent implements Parcelable {

    public static final Creator<WMPFVoiceContent> CREATOR = new ConfigParcelCreator(27);

    private String content;
    private int requestUId;

    public String getContent() {
        return content;
    }

    public int getRequestUId() {
        return requestUId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRequestUId(int requestUId) {
        this.requestUId = requestUId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(requestUId);
    }

    public WMPFVoiceContent() {
    }

    /**
     * Reads in the same order writeToParcel writes: the string first, then the int.
     */
    public WMPFVoiceContent(Parcel in) {
        this.content = in.readString();
        this.requestUId = in.readInt();
    }

}
