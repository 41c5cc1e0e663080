package com.tencent.mm.ipcinvoker.extension;

import android.os.Parcel;
import android.os.Parcelable;

public final class d_2 implements a_2 {
    @Override
    public final String a() {
        return d_2.class.getName();
    }

    @Override
    public final boolean b(Object obj) {
        return obj instanceof Parcelable;
    }

    @Override
    public final void c(Object obj, Parcel parcel) {
        parcel.writeParcelable((Parcelable)obj, 0);
    }

    @Override
    public final Object d(Parcel parcel) {
        // Classes are resolved through this class's loader, which must be able to see the concrete
        // type written by c.
        return parcel.readParcelable(d_2.class.getClassLoader());
    }
}
