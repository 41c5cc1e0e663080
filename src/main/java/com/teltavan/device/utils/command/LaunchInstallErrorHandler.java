/*
 * Supplies the failure step of an install as a one-argument function: the argument is cast to
 * String as the error text, then a status 1 action log entry and an info log are written and the
 * apk is deleted.
 */
package com.teltavan.device.utils.command;

import com.teltavan.device.utils.DeviceDatabase;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Runs when installing the package to launch failed: records the error and removes the apk.
 */
public final class LaunchInstallErrorHandler extends Lambda implements Function1 {
    public final File file;
    public final LaunchAppAction.Ctx ctx;

    public LaunchInstallErrorHandler(LaunchAppAction.Ctx ctx, File file) {
        super(1);
        this.ctx = ctx;
        this.file = file;
    }

    @Override
    public final Object invoke(Object value) {
        // A non-String argument throws ClassCastException here, before anything is logged or
        // deleted.
        String error = (String) value;
        DeviceDatabase.INSTANCE.addActionLog(this.ctx.getCmdId(), this.ctx.getCmdName(), 1, "安装失败: ".concat(error));
        LaunchAppAction.Companion.getLogger().info("install failed, " + this.ctx.getPkg() + ", " + error, null);
        this.file.delete();
        return Unit.INSTANCE;
    }
}
