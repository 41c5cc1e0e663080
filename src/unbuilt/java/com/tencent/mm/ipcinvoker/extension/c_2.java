package com.tencent.mm.ipcinvoker.extension;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import M1.RegexUtils;

public abstract class c_2 {
    /**
     * Empty array used only as the lock that guards b and c.
     */
    public static final byte[] a = new byte[0];
    public static final LinkedList b = new LinkedList<>();
    public static final HashMap c = new HashMap<>();

    // Returns the first registered transfer that accepts the object, or null.
    public static a_2 a(Object obj) {
        // The first match in registration order wins, so the order in b decides priority.
        synchronized (a) {
            Iterator iterator = b.iterator();
            while (iterator.hasNext()) {
                a_2 transfer = (a_2) iterator.next();
                if (transfer.b(obj)) {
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
    public static Object b(String transferName, Parcel parcel) {
        a_2 transfer;
        synchronized (a) {
            transfer = (a_2) c.get(transferName);
        }
        if (transfer != null) {
            return transfer.d(parcel);
        }
        RegexUtils.w("Luggage.ObjectTypeTransfer", "Get transferClass '%s' return null", transferName);
        return null;
    }
}
