package com.tencent.mm.ipcinvoker.extension;

import android.os.Parcel;
import android.os.Parcelable;

public final class d_2 implements ObjectTypeTransfer {
    @Override
    public final String getName() {
        return d_2.class.getName();
    }

    @Override
    public final boolean canTransfer(Object obj) {
        return obj instanceof Parcelable;
    }

    @Override
    public final void writeToParcel(Object obj, Parcel parcel) {
        parcel.writeParcelable((Parcelable)obj, 0);
    }

    @Override
    public final Object readFromParcel(Parcel parcel) {
        // Classes are resolved through this class's loader, which must be able to see the concrete
        // type written by writeToParcel.
        return parcel.readParcelable(d_2.class.getClassLoader());
    }
}
