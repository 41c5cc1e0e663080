package com.teltavan.device.utils;

import H4.d_2;

import O3.c_2;

import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.support.v4.media.session.g_2;

import app.Globals;

import c4.l_2;

import callbacks.LoggerInitializers;

import com.teltavan.common.base.BaseApplication;
import com.teltavan.common.utils.PackageUtils;
import com.teltavan.common.utils.PermissionUtils;
import com.teltavan.device.sdk.IDeviceSdk;

import java.io.File;

import logging.DeviceLogger;

import lookup.PackageInfoQuery;

import result.ExecResult;

public final class InstallHelper {
    public static final InstallHelper INSTANCE = new InstallHelper();
    private static final c_2 logger = d_2.C(LoggerInitializers.INSTALL_HELPER);

    private InstallHelper() { }

    public DeviceLogger getLogger() {
        return (DeviceLogger) logger.getValue();
    }

    public final ExecResult grantPermissions(PackageInfo pkgInfo) {
        BaseApplication the = Globals.getApplication();
        PackageUtils packageUtils = PackageUtils.INSTANCE;
        PermissionUtils permissionUtils = PermissionUtils.INSTANCE;

        ExecResult result = ExecResult.SUCCESS;
        String[] permissions = pkgInfo.requestedPermissions;
        if (permissions != null) {
            for (String permissionStr : permissions) {
                String packageName = pkgInfo.packageName;
                if (packageUtils.hasPermission(the, packageName, permissionStr)) continue;

                PermissionInfo info = permissionUtils.getPermissionInfo(the, permissionStr);
                if (info != null && permissionUtils.isRuntime(info)) {
                    IDeviceSdk deviceSdk = g_2.i();
                    String packageName2 = pkgInfo.packageName;
                    result = deviceSdk.grantPermission(packageName2, permissionStr);
                    boolean granted = result.success;
                }
            }
        }

        return result;
    }

    public final void installAndGrant(
            String pkgName,
            File apkFile,
            l_2 onFailure,
            c4.a_2 onSuccess
    ) {
        try {
            try {
                ExecResult installResult = g_2.i().installApk(pkgName, apkFile);

                if (installResult.success) {
                    PackageInfoQuery packageQuery = new PackageInfoQuery(pkgName, 1);
                    long interval = d_2.i(1000L, 100L, 1000L);
                    int attempt = 1;
                    Object found;
                    // Poll for the installed package, at most 90 times.
                    while (true) {
                        INSTANCE.getLogger().info("wait for package " + pkgName + " : " + (90 - attempt), null);
                        found = packageQuery.c();
                        if (found != null) {
                            break;
                        }
                        Thread.sleep(interval);
                        if (attempt == 90) {
                            found = null;
                            break;
                        }
                        attempt++;
                    }

                    PackageInfo info = (PackageInfo) found;
                    if (info == null) {
                        onFailure.b("等待超时(90秒)");
                    } else {
                        ExecResult grantPermissions = grantPermissions(info);
                        if (grantPermissions.success) {
                            onSuccess.c();
                        } else {
                            onFailure.b(grantPermissions.message);
                        }
                    }
                } else {
                    String message = installResult.message;
                    onFailure.b(message);
                }
            } finally {
                Globals.cleanUp(apkFile);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as InterruptedException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
