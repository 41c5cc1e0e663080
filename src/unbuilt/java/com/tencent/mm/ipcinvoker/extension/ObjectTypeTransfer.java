/*
 * One Parcel codec: canTransfer selects the objects it handles, and readFromParcel must read back,
 * in order, what writeToParcel wrote.
 */
package com.tencent.mm.ipcinvoker.extension;

import android.os.Parcel;

/**
 * Transfer contract. getName returns the name that ObjectTypeTransferManager stores as the key in its registry.
 */
public interface ObjectTypeTransfer {
    boolean canTransfer(Object obj);

    Object readFromParcel(Parcel parcel);

    void writeToParcel(Object obj, Parcel parcel);

    String getName();
}
