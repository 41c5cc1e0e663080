/*
 * Finishes a download made for a launch command, reading the JSON context string back into
 * LaunchAppAction.Ctx. On success, an installed copy whose version meets the requested one is
 * launched at once; otherwise InstallHelper installs the apk with handlers that log a failure or
 * launch the package, both deleting the apk. launchApp is the shared last step, gated by the token
 * lock on LaunchAppAction.
 */
package com.teltavan.device.utils.command;

import android.content.pm.PackageInfo;
import android.os.Build;

import app.devicetask.DownloadCallback;

import com.teltavan.common.tool.TokenLock;
import com.teltavan.common.utils.PackageUtils;
import com.teltavan.device.DeviceCore;
import com.teltavan.device.utils.DeviceDatabase;
import com.teltavan.device.utils.InstallHelper;

import java.io.File;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import tasks.Project;
import app.core.ErrorResult;
import com.teltavan.common.util.SdkHolder;

public final class LaunchDownloadCallback implements DownloadCallback {
    public LaunchDownloadCallback() {
        super();
    }

    public static void launchApp(LaunchAppAction.Ctx ctx) {
        TokenLock lock = LaunchAppAction.mLock;
        Map<String, String> args = null;
        // a launch whose token is no longer current is dropped
        if (!lock.check(ctx.getTok())) {
            LaunchAppAction.Companion.getLogger().debug("launch been dropped: " + ctx.getPkg() + ", " + ctx.getArgs(), null);
            DeviceDatabase.INSTANCE.addActionLog(ctx.getCmdId(), ctx.getCmdName(), 1, "放弃启动: " + ctx.getPkg() + ", " + ctx.getArgs());
            return;
        }

        LaunchAppAction.Companion.getLogger().debug("launch package: " + ctx.getPkg() + ", " + ctx.getArgs(), null);
        // For example args "a=1" becomes a one-entry map under the key args; an empty string
        // leaves the map null for the SDK call.
        if (ctx.getArgs().length() > 0) {
            args = MapsKt.mapOf(new Pair<>("args", ctx.getArgs()));
        }

        ErrorResult ret = SdkHolder.sdk.launchApp(ctx.getPkg(), args);
        if (ret.success) {
            // The launched package and its arguments become the current project only when the SDK
            // reports success.
            DeviceCore.INSTANCE.setProject(new Project(ctx.getPkg(), ctx.getArgs()));
            DeviceDatabase.INSTANCE.addActionLog(ctx.getCmdId(), ctx.getCmdName(), 0, "启动成功: " + ctx.getPkg());
        } else {
            DeviceDatabase.INSTANCE.addActionLog(ctx.getCmdId(), ctx.getCmdName(), 1, "启动失败: " + ctx.getPkg() + ", " + ret.error);
        }
    }

    @Override
    public final void onFailure(String url, String ctxStr, String error) {
        Object parsed = null;
        try {
            parsed = new com.google.gson.Gson().fromJson(ctxStr, LaunchAppAction.Ctx.class);
        } catch (Exception e) {
            // an unreadable context leaves nothing to log against
        }
        LaunchAppAction.Ctx ctx = (LaunchAppAction.Ctx) parsed;
        if (ctx != null) {
            DeviceDatabase.INSTANCE.addActionLog(ctx.getCmdId(), ctx.getCmdName(), 1, "下载失败: ".concat(error));
        }
    }

    @Override
    public final synchronized void onSuccess(String url, String ctxStr, File file) {
        Object parsed = null;
        try {
            parsed = new com.google.gson.Gson().fromJson(ctxStr, LaunchAppAction.Ctx.class);
        } catch (Exception e) {
            // an unreadable context leaves nothing to launch
        }
        LaunchAppAction.Ctx ctx = (LaunchAppAction.Ctx) parsed;
        if (ctx == null) {
            return;
        }

        // A null result means the package is not installed, which always leads to the install
        // path.
        PackageInfo packageInfo = PackageUtils.INSTANCE.getPackageInfo(com.teltavan.common.base.BaseApplication.mInstance, ctx.getPkg());
        if (packageInfo != null) {
            // API 28 and later give the long version code; older releases fall back to the int
            // versionCode. With a requested version of 12, an installed 12 or 13 is launched
            // directly, while 11 is reinstalled from the downloaded file.
            int sdk = Build.VERSION.SDK_INT;
            // an installed copy at least as new as the requested one is launched directly
            if ((sdk >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode) >= ctx.getVer()) {
                LaunchAppAction.Companion.getLogger().info("package " + ctx.getPkg() + " already installed, version: " + (sdk >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode), null);
                launchApp(ctx);
                // The downloaded file is not deleted on this path.
                return;
            }
        }

        LaunchAppAction.Companion.getLogger().debug("download ok, install package: " + ctx.getPkg() + ", " + ctx.getArgs() + ", " + file.getAbsolutePath(), null);
        InstallHelper.INSTANCE.installAndGrant(ctx.getPkg(), file, new LaunchInstallErrorHandler(ctx, file), new LaunchInstallSuccessHandler(this, ctx, file));
    }
}
