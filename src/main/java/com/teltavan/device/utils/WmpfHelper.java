/*
 * Tracks whether the WMPF_PACKAGE app is usable. init checks the device setting and the installed
 * version, then sets a static ready flag. getWxaDev consults that flag before starting a
 * background DeviceInfoFetcher, and until init succeeds it answers null at once.
 */
package com.teltavan.device.utils;

import kotlin.LazyKt;

import kotlin.Lazy;

import android.content.pm.PackageInfo;
import android.os.Build;
import kotlin.concurrent.ThreadsKt;

import com.teltavan.common.base.BaseApplication;

import kotlin.jvm.functions.Function1;

import app.devicetask.UtilHelperSupplier;
import app.devicetask.DeviceInfoFetcher;

import com.teltavan.common.utils.PackageUtils;

import logging.Logger;

public final class WmpfHelper {

    private static final String WMPF_PACKAGE = "com.tencent.wmpf";
    private static final long WMPF_VERSION_MIN = 9020017L;
    public static final WmpfHelper INSTANCE = new WmpfHelper();
    private static final Lazy logger = LazyKt.lazy(UtilHelperSupplier.WMPF_HELPER);
    /**
     * Set only by init and never cleared here.
     */
    private static boolean mIsReady;

    private WmpfHelper() { }

    public Logger getLogger() {
        return (Logger) logger.getValue();
    }

    public final boolean isReady() {
        return mIsReady;
    }

    /**
     * When not ready, onResult gets null on the calling thread. Otherwise a new, started,
     * non-daemon thread with default priority runs DeviceInfoFetcher, and this method returns
     * without waiting.
     */
    public final void getWxaDev(Function1 onResult) {
        if (!isReady()) {
            onResult.invoke(null);
        } else {
            ThreadsKt.thread(true, false, null, null, -1, new DeviceInfoFetcher(onResult));
        }
    }

    public final void init() {
        if (!DeviceSettings.INSTANCE.getWmpfSupport()) {
            getLogger().info("wmpf: not support", null);
            return;
        }

        PackageInfo wmpfInfo = PackageUtils.INSTANCE.getPackageInfo(BaseApplication.mInstance, WMPF_PACKAGE);
        // Below API 28, where getLongVersionCode is unavailable, the int versionCode is used
        // instead. A missing package or a version under 9020017 leaves the flag false.
        if (wmpfInfo == null || (Build.VERSION.SDK_INT < 28 ? (long) wmpfInfo.versionCode : wmpfInfo.getLongVersionCode()) < WMPF_VERSION_MIN) {
            getLogger().info("wmpf: wmpf apk not installed or version lower than 9020017", null);
        } else {
            mIsReady = true;
            getLogger().info("wmpf: environment is ready", null);
        }
    }

}
