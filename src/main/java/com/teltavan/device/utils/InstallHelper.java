/*
 * Installs an APK through the SDK in SdkHolder, waits until the package manager reports the new
 * package, then grants its requested runtime permissions and reports the outcome through
 * callbacks. installAndGrant drives the sequence and calls grantPermissions once the package
 * appears. The APK file is deleted on every path. Exactly one of onFailure or onSuccess runs
 * unless an exception escapes. The polling blocks the calling thread for up to about 90 seconds.
 */
package com.teltavan.device.utils;

import kotlin.LazyKt;

import kotlin.Lazy;

import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import com.teltavan.common.util.SdkHolder;

import kotlin.ranges.RangesKt;

import kotlin.jvm.functions.Function1;

import app.devicetask.UtilHelperSupplier;

import com.teltavan.common.base.BaseApplication;
import com.teltavan.common.utils.PackageUtils;
import com.teltavan.common.utils.PermissionUtils;

import java.io.File;

import logging.Logger;

import kotlin.jvm.functions.Function0;

import app.core.ErrorResult;

public final class InstallHelper {
    public static final InstallHelper INSTANCE = new InstallHelper();
    private static final Lazy logger = LazyKt.lazy(UtilHelperSupplier.INSTALL_HELPER);

    private InstallHelper() { }

    public Logger getLogger() {
        return (Logger) logger.getValue();
    }

    /**
     * Walks the requested permissions in order and asks the SDK to grant each one, skipping those
     * the package already holds and those that are unknown or not runtime. It stops at the first
     * failed grant and returns that result. Otherwise it returns the last grant's result, or
     * ErrorResult.EMPTY when nothing was granted, which includes a null requestedPermissions.
     */
    public final ErrorResult grantPermissions(PackageInfo pkgInfo) {
        BaseApplication app = BaseApplication.mInstance;
        PackageUtils packageUtils = PackageUtils.INSTANCE;
        PermissionUtils permissionUtils = PermissionUtils.INSTANCE;

        ErrorResult result = ErrorResult.EMPTY;
        String[] permissions = pkgInfo.requestedPermissions;
        if (permissions != null) {
            for (String permissionStr : permissions) {
                String packageName = pkgInfo.packageName;
                if (packageUtils.hasPermission(app, packageName, permissionStr)) continue;

                PermissionInfo info = permissionUtils.getPermissionInfo(app, permissionStr);
                if (info != null && permissionUtils.isRuntime(info)) {
                    result = SdkHolder.sdk.grantPermission(packageName, permissionStr);
                    if (!result.success) return result;
                }
            }
        }

        return result;
    }

    public final void installAndGrant(
            String pkgName,
            File apkFile,
            Function1 onFailure,
            Function0 onSuccess
    ) {
        try {
            try {
                ErrorResult installResult = SdkHolder.sdk.installApk(pkgName, apkFile);

                if (installResult.success) {
                    // Clamping 1000 into 100..1000 leaves 1000, so each miss sleeps one second,
                    // and 90 attempts make the 90-second limit.
                    long interval = RangesKt.coerceIn(1000L, 100L, 1000L);
                    int attempt = 1;
                    Object found;
                    // Poll for the installed package, at most 90 times.
                    while (true) {
                        INSTANCE.getLogger().info("wait for package " + pkgName + " : " + (90 - attempt), null);
                        found = PackageUtils.INSTANCE.getPackageInfo(BaseApplication.mInstance, pkgName);
                        if (found != null) {
                            break;
                        }
                        Thread.sleep(interval);
                        // The limit is checked after sleeping, so a timeout costs all 90 sleeps
                        // before onFailure gets the timeout message.
                        if (attempt == 90) {
                            found = null;
                            break;
                        }
                        attempt++;
                    }

                    PackageInfo info = (PackageInfo) found;
                    if (info == null) {
                        onFailure.invoke("等待超时(90秒)");
                    } else {
                        ErrorResult grantResult = grantPermissions(info);
                        if (grantResult.success) {
                            onSuccess.invoke();
                        } else {
                            onFailure.invoke(grantResult.error);
                        }
                    }
                } else {
                    onFailure.invoke(installResult.error);
                }
            } finally {
                // Runs after whichever callback fired, and also when installation, polling or a
                // callback throws.
                apkFile.delete();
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
