/*
 * ObjectTypeTransfer that is never chosen, because canTransfer is false. writeToParcel throws for
 * any object. readFromParcel consumes a class name and then a Bundle, in that order. It returns
 * null unless FileUtils.newInstance yields an IPCObjectType for that name, in which case it throws
 * ClassCastException.
 */
package com.tencent.mm.ipcinvoker.extension;

import D1.FileUtils;

import android.os.Parcel;

import com.tencent.mm.ipcinvoker.ObjectStore;

import java.util.concurrent.ConcurrentHashMap;

import x3.IPCObjectType;

public final class b_2 implements ObjectTypeTransfer {
    @Override
    public final String getName() {
        return b_2.class.getName();
    }

    @Override
    public final boolean canTransfer(Object obj) {
        // Always false, so ObjectTypeTransferManager.getTransfer never selects this transfer.
        return false;
    }

    @Override
    public final void writeToParcel(Object obj, Parcel parcel) {
        // For a null obj this throws NullPointerException before the ClassCastException is
        // reached.
        obj.getClass();
        throw new ClassCastException();
    }

    @Override
    public final Object readFromParcel(Parcel parcel) {
        String readString = parcel.readString();
        // The Bundle is read and discarded so the parcel position moves past both fields.
        parcel.readBundle();
        ConcurrentHashMap registry = ObjectStore.singletons;
        if (FileUtils.newInstance(readString, IPCObjectType.class) != null) {
            throw new ClassCastException();
        }
        return null;
    }
}
