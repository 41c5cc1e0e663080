/*
 * Sends a music playback command with an int position, routed by getStub to MUSIC_CTRL_HANDLER.
 * The command travels by its enum constant name and the position as an int, both after the
 * superclass part.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wmpf.cli.api.MusicCommand;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

public class WMPFMusicCtrlRequest extends AbstractWMPFSyncInvokeRequest<WMPFMusicCtrlResponse> {
    private final MusicCommand command;
    private final int position;

    /**
     * Defaults the position to 0.
     */
    public WMPFMusicCtrlRequest(MusicCommand command) {
        this(command, 0);
    }

    public WMPFMusicCtrlRequest(MusicCommand command, int position) {
        this.command = command;
        this.position = position;
    }

    public WMPFMusicCtrlRequest(Parcel in) {
        super(in);
        // valueOf throws IllegalArgumentException if the name read matches no MusicCommand
        // constant. Because the command is sent by name, reordering the constants does not change
        // what is read.
        command = MusicCommand.valueOf(in.readString());
        position = in.readInt();
    }

    @Override
    public InvokeStub getStub() {
        return InvokeStub.MUSIC_CTRL_HANDLER;
    }

    public MusicCommand getCommand() {
        return command;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // command must not be null, or name() throws NullPointerException.
        dest.writeString(command.name());
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WMPFMusicCtrlRequest> CREATOR = new ProtocolParcelCreator(21);
}
