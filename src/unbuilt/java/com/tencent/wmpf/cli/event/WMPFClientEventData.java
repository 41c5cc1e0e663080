/*
 * Parcelable envelope that pairs an event name with a nested Parcelable payload. writeParcelable
 * records the payload's class along with its contents. On reading, readParcelable resolves that
 * class through this class's loader, so the payload type must be visible to it.
 */
package com.tencent.wmpf.cli.event;

import events.ClientEventDataCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class WMPFClientEventData implements Parcelable {

    private final String name;
    private final Parcelable data;

    public WMPFClientEventData(String name, Parcelable data) {
        this.name = name;
        this.data = data;
    }

    /**
     * The creator argument only selects this overload and is otherwise ignored. It lets
     * ClientEventDataCreator, in another package, reach the private Parcel constructor.
     */
    public WMPFClientEventData(Parcel in, ClientEventDataCreator creator) {
        this(in);
    }

    public Parcelable getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeParcelable(this.data, 0);
    }

    public static final Parcelable.Creator<WMPFClientEventData> CREATOR = new ClientEventDataCreator();

    private WMPFClientEventData(Parcel in) {
        this.name = in.readString();
        // A null payload written by writeParcelable reads back as null here.
        this.data = in.readParcelable(WMPFClientEventData.class.getClassLoader());
    }
}
