package com.teltavan.device.utils.command;

import android.content.pm.PackageInfo;
import android.os.Build;

import app.devicetask.DownloadCallback;

import com.teltavan.common.utils.PackageUtils;
import com.teltavan.device.utils.DeviceDatabase;
import com.teltavan.device.utils.InstallHelper;

import java.io.File;

public final class InstallDownloadCallback implements DownloadCallback {
    public InstallDownloadCallback() {
        super();
    }

    @Override
    public final void onFailure(String url, String ctxStr, String error) {
        Object parsed = null;
        try {
            parsed = new com.google.gson.Gson().fromJson(ctxStr, InstallAction.Ctx.class);
        } catch (Exception e) {
            // an unreadable context leaves nothing to log against
        }
        InstallAction.Ctx ctx = (InstallAction.Ctx) parsed;
        if (ctx != null) {
            DeviceDatabase.INSTANCE.addActionLog(ctx.getCmdId(), ctx.getCmdName(), 1, "下载失败: ".concat(error));
        }
    }

    @Override
    public final synchronized void onSuccess(String url, String ctxStr, File file) {
        Object parsed = null;
        try {
            parsed = new com.google.gson.Gson().fromJson(ctxStr, InstallAction.Ctx.class);
        } catch (Exception e) {
            // an unreadable context leaves nothing to install
        }
        InstallAction.Ctx ctx = (InstallAction.Ctx) parsed;
        if (ctx != null) {
            InstallAction.Companion.getLogger().debug("install package: " + ctx.getPkg() + ", " + file.getAbsolutePath(), null);
            PackageInfo packageInfo = PackageUtils.INSTANCE.getPackageInfo(com.teltavan.common.base.BaseApplication.mInstance, ctx.getPkg());
            if (packageInfo != null) {
                int sdk = Build.VERSION.SDK_INT;
                // an installed copy at least as new as the requested one is kept
                if ((sdk >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode) >= ctx.getVer()) {
                    DeviceDatabase.INSTANCE.addActionLog(ctx.getCmdId(), ctx.getCmdName(), 1, "忽略低版本, 当前版本为" + ctx.getPkg() + '-' + (sdk >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode));
                    InstallAction.Companion.getLogger().info("package " + ctx.getPkg() + " already installed, version: " + (sdk >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode), null);
                    file.delete();
                    return;
                }
            }

            InstallHelper.INSTANCE.installAndGrant(ctx.getPkg(), file, new InstallFailureHandler(ctx, file), new InstallOkCallback(ctx, file));
        }
    }
}
