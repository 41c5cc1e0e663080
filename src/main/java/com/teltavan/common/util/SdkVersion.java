/*
 * Compares the running Android API level with a given one.
 */
package com.teltavan.common.util;

import android.os.Build;

/** Android API level checks. */
public final class SdkVersion {
    private SdkVersion() {
    }

    public static boolean isAtLeast(int sdkInt) {
        // For example, isAtLeast(26) is true on API level 26 and every later level, and false on
        // 25.
        return Build.VERSION.SDK_INT >= sdkInt;
    }
}
