/*
 * Keeps a static registry of ObjectTypeTransfer codecs in two forms. The transfers list is scanned
 * in order to choose the codec for an object being written. The transferMap, keyed by getName,
 * finds the codec that reads a named value back. A value written through a codec can be read here
 * only if that codec is also in transferMap under its name.
 */
package com.tencent.mm.ipcinvoker.extension;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import M1.RegexUtils;

public abstract class ObjectTypeTransferManager {
    /**
     * Empty array used only as the lock that guards transfers and transferMap.
     */
    public static final byte[] lock = new byte[0];
    public static final LinkedList transfers = new LinkedList<>();
    public static final HashMap transferMap = new HashMap<>();

    // Returns the first registered transfer that accepts the object, or null.
    public static ObjectTypeTransfer getTransfer(Object obj) {
        // The first match in registration order wins, so the order in transfers decides priority.
        synchronized (lock) {
            Iterator iterator = transfers.iterator();
            while (iterator.hasNext()) {
                ObjectTypeTransfer transfer = (ObjectTypeTransfer) iterator.next();
                if (transfer.canTransfer(obj)) {
                    return transfer;
                }
            }
            return null;
        }
    }

    /**
     * Finds the transfer by its name. An unknown name is logged and returns null without reading
     * the parcel.
     */
    public static Object readFromParcel(String transferName, Parcel parcel) {
        ObjectTypeTransfer transfer;
        synchronized (lock) {
            transfer = (ObjectTypeTransfer) transferMap.get(transferName);
        }
        // Only the map lookup holds lock; the codec reads the parcel after the lock is released.
        if (transfer != null) {
            return transfer.readFromParcel(parcel);
        }
        RegexUtils.w("Luggage.ObjectTypeTransfer", "Get transferClass '%s' return null", transferName);
        return null;
    }
}
