/*
 * ObjectTypeTransfer that is never chosen, because canTransfer is false, and whose writeToParcel
 * throws for every object. readFromParcel consumes only a class name string. It returns null
 * unless FileUtils.newInstance produces an XParcelable for that name, in which case it throws
 * ClassCastException.
 */
package com.tencent.mm.ipcinvoker.extension;

import D1.FileUtils;

import android.os.Parcel;

import com.tencent.mm.ipcinvoker.ObjectStore;

import java.util.concurrent.ConcurrentHashMap;

public final class h implements ObjectTypeTransfer {
    @Override
    public final String getName() {
        return h.class.getName();
    }

    @Override
    public final boolean canTransfer(Object obj) {
        // Always false, so ObjectTypeTransferManager.getTransfer never selects this transfer.
        return false;
    }

    @Override
    public final void writeToParcel(Object obj, Parcel parcel) {
        // A null obj fails here with NullPointerException instead of the ClassCastException below.
        obj.getClass();
        throw new ClassCastException();
    }

    @Override
    public final Object readFromParcel(Parcel parcel) {
        // Exactly one string is consumed, so the parcel must hold just the class name at this
        // position.
        String readString = parcel.readString();
        ConcurrentHashMap registry = ObjectStore.singletons;
        if (FileUtils.newInstance(readString, XParcelable.class) != null) {
            throw new ClassCastException();
        }
        return null;
    }
}
