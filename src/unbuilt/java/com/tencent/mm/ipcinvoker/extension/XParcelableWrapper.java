/*
 * Parcelable wrapper typed around XParcelable. The parcel form is an int flag, followed by a class
 * name when the flag is HAS_DATA. writeToParcel always writes NO_DATA, getTarget returns null, and
 * the target constructor does not store its argument. readFromParcel throws ClassCastException
 * whenever FileUtils.newInstance returns an XParcelable for the name it read.
 */
package com.tencent.mm.ipcinvoker.extension;

import D1.FileUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.ipcinvoker.ObjectStore;

import java.util.concurrent.ConcurrentHashMap;

public class XParcelableWrapper implements Parcelable {
    /**
     * Leading int of the parcel; only this value is followed by a class name.
     */
    private static final int HAS_DATA = 1;
    private static final int NO_DATA = 0;
    public static final Creator<XParcelableWrapper> CREATOR = new XParcelableWrapperCreator();
    public XParcelable target;

    /**
     * Used by XParcelableWrapperCreator when creating from a parcel; the argument is not read.
     */
    public XParcelableWrapper(XParcelableWrapperCreator creator) {
        this();
    }

    private XParcelableWrapper() {
    }

    public XParcelableWrapper(XParcelable target) {
    }

    public XParcelable getTarget() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel parcel) {
        // Any flag other than 1 leaves the rest of the parcel unread.
        if (parcel.readInt() == HAS_DATA) {
            String readString = parcel.readString();
            ConcurrentHashMap registry = ObjectStore.singletons;
            if (FileUtils.newInstance(readString, XParcelable.class) != null) {
                throw new ClassCastException();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the flag is written, so a reader sees NO_DATA and consumes nothing further.
        parcel.writeInt(NO_DATA);
    }

}
