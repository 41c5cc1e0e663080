package com.teltavan.device.utils;

import H4.d_2;

import O3.c_2;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.v4.media.session.g_2;

import app.Globals;

import c4.l_2;

import callbacks.LoggerInitializers;
import callbacks.WxaDevTask;

import com.teltavan.common.utils.PackageUtils;

import logging.DeviceLogger;

public final class WmpfHelper {

    private static final String WMPF_PACKAGE = "com.tencent.wmpf";
    private static final long WMPF_VERSION_MIN = 9020017L;
    public static final WmpfHelper INSTANCE = new WmpfHelper();
    private static final c_2 logger = d_2.C( LoggerInitializers.WMPF_HELPER);
    private static boolean mIsReady;

    private WmpfHelper() { }

    public DeviceLogger getLogger() {
        return (DeviceLogger) logger.getValue();
    }

    public final boolean isReady() {
        return mIsReady;
    }

    public final void getWxaDev(l_2 onResult) {
        if (!isReady()) {
            onResult.b(null);
        } else {
            g_2.p(new WxaDevTask( onResult));
        }
    }

    public final void init() {
        if (!DeviceSettings.INSTANCE.getWmpfSupport()) {
            getLogger().info("wmpf: not support", null);
            return;
        }

        PackageInfo wmpfInfo = PackageUtils.INSTANCE.getPackageInfo(Globals.getApplication(), WMPF_PACKAGE);
        if (wmpfInfo == null || (Build.VERSION.SDK_INT < 28 ? (long) wmpfInfo.versionCode : wmpfInfo.getLongVersionCode()) < WMPF_VERSION_MIN) {
            getLogger().info("wmpf: wmpf apk not installed or version lower than 9020017", null);
        } else {
            mIsReady = true;
            getLogger().info("wmpf: environment is ready", null);
        }
    }

}
