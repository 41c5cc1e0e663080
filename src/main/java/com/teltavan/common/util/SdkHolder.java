/*
 * A single mutable static slot for the device SDK, shared across the app.
 */
package com.teltavan.common.util;

import com.teltavan.device.sdk.IDeviceSdk;

/** Holds the device SDK that DeviceApp installs at start-up; every SDK call of the app goes through it. */
public final class SdkHolder {
    /**
     * null until assigned, so any read before then sees null.
     */
    public static IDeviceSdk sdk;

    private SdkHolder() {
    }
}
