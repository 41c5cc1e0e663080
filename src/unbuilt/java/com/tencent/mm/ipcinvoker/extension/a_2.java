package com.tencent.mm.ipcinvoker.extension;

import android.os.Parcel;

/**
 * Transfer contract. a returns the name that c_2 stores as the key in its registry.
 */
public interface a_2 {
    boolean b(Object obj);

    Object d(Parcel parcel);

    void c(Object obj, Parcel parcel);

    String a();
}
