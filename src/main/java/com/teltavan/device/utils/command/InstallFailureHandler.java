package com.teltavan.device.utils.command;

import D1.FileUtils;
import K3.Unit;
import Y3.Function1;
import Z3.Lambda;
import com.teltavan.device.utils.DeviceDatabase;

import java.io.File;

public final class InstallFailureHandler extends Lambda implements Function1 {
    public final InstallAction.Ctx ctx;
    public final File apkFile;

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        DeviceDatabase deviceDatabase = DeviceDatabase.INSTANCE;
        InstallAction.Ctx ctx = this.ctx;
        deviceDatabase.addActionLog(ctx.getCmdId(), ctx.getCmdName(), 1, "安装失败: ".concat(str));
        InstallAction.Companion.getLogger().info("install failed, " + ctx.getPkg() + ", " + str, null);
        FileUtils.delete(this.apkFile);
        return Unit.INSTANCE;
    }

    public InstallFailureHandler(InstallAction.Ctx ctx, File file) {
        super(1);
        this.ctx = ctx;
        this.apkFile = file;
    }
}
