/*
 * Android calls createFromParcel when it unmarshals an XParcelableWrapper; the creator never reads
 * the parcel itself, so XParcelableWrapper.readFromParcel alone sets the wire layout.
 */
package com.tencent.mm.ipcinvoker.extension;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for XParcelableWrapper; each wrapper fills itself through readFromParcel.
 */
public final class XParcelableWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        XParcelableWrapper wrapper = new XParcelableWrapper((XParcelableWrapperCreator) null);
        wrapper.readFromParcel(parcel);
        return wrapper;
    }

    @Override
    public final Object[] newArray(int size) {
        return new XParcelableWrapper[size];
    }
}
