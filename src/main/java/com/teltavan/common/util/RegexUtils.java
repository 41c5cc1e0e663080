package com.teltavan.common.util;

import com.teltavan.device.sdk.IDeviceSdk;

/** Holds the device SDK that DeviceApp installs at start-up; every SDK call of the app goes through it. */
public final class RegexUtils {
    public static IDeviceSdk logger;

    private RegexUtils() {
    }
}
