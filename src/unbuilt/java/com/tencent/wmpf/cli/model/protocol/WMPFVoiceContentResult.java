/*
 * Holds a handled flag, an answer string and an int request id. They are parceled in that order,
 * directly and with no base class data.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public final class WMPFVoiceContentResult implements Parcelable {

    public static final Creator<WMPFVoiceContentResult> CREATOR = new ConfigParcelCreator(28);

    private boolean handled;
    private String answer;
    private int requestUId;

    public boolean isWMPFHandled() {
        return handled;
    }

    public String getAnswer() {
        return answer;
    }

    public int getRequestUId() {
        return requestUId;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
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
        // The handled flag travels as 1 or 0. Reading treats any non-zero int as true.
        dest.writeInt(this.handled ? 1 : 0);
        dest.writeString(this.answer);
        dest.writeInt(this.requestUId);
    }

    public WMPFVoiceContentResult() {
    }

    public WMPFVoiceContentResult(Parcel in) {
        this.handled = in.readInt() != 0;
        this.answer = in.readString();
        this.requestUId = in.readInt();
    }

}
