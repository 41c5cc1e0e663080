/*
 * Handles the end of a download of this app's own update package, reading the JSON context back
 * into UpdateAction.Ctx. A failure adds an action log entry, or nothing if the context cannot be
 * read; a success passes the token check on UpdateAction.mLock, consults UpdateHelper.preset,
 * calls the SDK shutdown when that returns false, and installs the file over com.teltavan.device
 * through the SDK.
 */
package com.teltavan.device.utils.command;

import com.teltavan.common.tool.TokenLock;
import com.teltavan.device.utils.DeviceDatabase;
import com.teltavan.device.utils.UpdateHelper;

import java.io.File;

import app.devicetask.DownloadCallback;
import app.core.ErrorResult;
import com.teltavan.common.util.SdkHolder;

public final class UpdateDownloadCallback implements DownloadCallback {
    public UpdateDownloadCallback() {
        super();
    }

    @Override
    public final void onFailure(String url, String ctxStr, String error) {
        Object parsed = null;
        try {
            parsed = new com.google.gson.Gson().fromJson(ctxStr, UpdateAction.Ctx.class);
        } catch (Exception e) {
            // an unreadable context leaves nothing to log against
        }
        UpdateAction.Ctx ctx = (UpdateAction.Ctx) parsed;
        if (ctx != null) {
            DeviceDatabase.INSTANCE.addActionLog(ctx.getCmdId(), ctx.getCmdName(), 1, "下载失败: ".concat(error));
        }
    }

    @Override
    public final synchronized void onSuccess(String url, String ctxStr, File file) {
        Object parsed = null;
        try {
            parsed = new com.google.gson.Gson().fromJson(ctxStr, UpdateAction.Ctx.class);
        } catch (Exception e) {
            // an unreadable context leaves nothing to update
        }
        UpdateAction.Ctx ctx = (UpdateAction.Ctx) parsed;
        if (ctx != null) {
            TokenLock lock = UpdateAction.mLock;
            // an update whose token is no longer current is dropped
            if (!lock.check(ctx.getTok())) {
                UpdateAction.Companion.getLogger().debug("update been dropped", null);
                DeviceDatabase.INSTANCE.addActionLog(ctx.getCmdId(), ctx.getCmdName(), 1, "放弃更新");
                return;
            }

            UpdateAction.Companion.getLogger().debug("update myself: " + file.getAbsolutePath(), null);
            boolean preset = UpdateHelper.INSTANCE.preset(com.teltavan.common.base.BaseApplication.mInstance);
            if (!preset) {
                SdkHolder.sdk.shutdown(1L, 1L);
            }

            // Only a failed install is logged here; no success entry is written and this method
            // does not delete the downloaded file.
            ErrorResult ret = SdkHolder.sdk.installApk("com.teltavan.device", file);
            if (!ret.success) {
                DeviceDatabase.INSTANCE.addActionLog(ctx.getCmdId(), ctx.getCmdName(), 1, "安装失败: " + ret.error);
            }
        }
    }
}
