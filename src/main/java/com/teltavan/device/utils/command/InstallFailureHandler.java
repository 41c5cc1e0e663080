/*
 * Callback run with an error message when an install fails. It adds an action log entry with the
 * command id and name, level 1 and the prefixed message. It then logs the package and error and
 * deletes the downloaded APK.
 */
package com.teltavan.device.utils.command;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.teltavan.device.utils.DeviceDatabase;

import java.io.File;

public final class InstallFailureHandler extends Lambda implements Function1 {
    public final InstallAction.Ctx ctx;
    public final File apkFile;

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        DeviceDatabase.INSTANCE.addActionLog(ctx.getCmdId(), ctx.getCmdName(), 1, "安装失败: ".concat(str));
        InstallAction.Companion.getLogger().info("install failed, " + ctx.getPkg() + ", " + str, null);
        // The result of delete is ignored; a file that cannot be removed stays on disk.
        this.apkFile.delete();
        return Unit.INSTANCE;
    }

    public InstallFailureHandler(InstallAction.Ctx ctx, File file) {
        super(1);
        this.ctx = ctx;
        this.apkFile = file;
    }
}
