/*
 * Supplies the success step of an install as a no-argument function: when invoked it writes a
 * status 0 action log entry for the command held in ctx, logs the package name, and deletes the
 * installed apk file.
 */
package com.teltavan.device.utils.command;

import com.teltavan.device.utils.DeviceDatabase;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs after a downloaded package was installed: records the result and removes the apk.
 */
public final class InstallOkCallback extends Lambda implements Function0 {
    public final File file;
    public final InstallAction.Ctx ctx;

    public InstallOkCallback(InstallAction.Ctx ctx, File file) {
        super(0);
        this.ctx = ctx;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        DeviceDatabase.INSTANCE.addActionLog(this.ctx.getCmdId(), this.ctx.getCmdName(), 0, "安装成功: " + this.ctx.getPkg());
        InstallAction.Companion.getLogger().info("install ok, " + this.ctx.getPkg(), null);
        // The result of delete is ignored, so a leftover apk does not change what is returned.
        this.file.delete();
        return Unit.INSTANCE;
    }
}
