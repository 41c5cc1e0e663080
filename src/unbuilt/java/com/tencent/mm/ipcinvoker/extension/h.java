package com.tencent.mm.ipcinvoker.extension;

import D1.FileUtils;

import android.os.Parcel;

import com.tencent.mm.ipcinvoker.ObjectStore;

import j$.util.concurrent.ConcurrentHashMap;

public final class h implements a_2 {
    @Override
    public final String a() {
        return h.class.getName();
    }

    @Override
    public final boolean b(Object obj) {
        // Always false, so c_2.a never selects this transfer.
        return false;
    }

    @Override
    public final void c(Object obj, Parcel parcel) {
        obj.getClass();
        throw new ClassCastException();
    }

    @Override
    public final Object d(Parcel parcel) {
        // Only a class name is read here; unlike b_2, no bundle follows it.
        String readString = parcel.readString();
        ConcurrentHashMap registry = ObjectStore.singletons;
        if (FileUtils.newInstance(readString, g_2.class) != null) {
            throw new ClassCastException();
        }
        return null;
    }
}
