/*
 * At class initialization, throws IllegalStateException unless boot has already supplied a host
 * application. It also logs a notice when device information is missing or blank, and holds one
 * shared CacheStore.
 */
package com.tencent.wmpf.cli.api;

import boot.MimeTypes;
import log.WMPFLog;
import store.CacheStore;

import android.util.Log;

import com.teltavan.common.base.BaseApplication;
import com.tencent.wmpf.cli.model.WMPFDevice;

public abstract class WMPFCliInit {

    public static final CacheStore cache = new CacheStore(22);

    static {
        BaseApplication hostApp = MimeTypes.application;
        WMPFDevice wmpfDevice = MimeTypes.device;
        if (hostApp == null) {
            throw new IllegalStateException("invoke WMPFBoot.init() first!");
        }
        // Missing device info only logs a notice, and initialization carries on.
        if (wmpfDevice == null || wmpfDevice.isBlank()) {
            WMPFLog.d(Log.INFO, "WMPFCli", "Notice: Using WMPF-Cli without device information is only permitted for vehicle devices.");
        }
    }
}
