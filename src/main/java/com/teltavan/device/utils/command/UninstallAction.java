/*
 * Uninstalls the app named by the "package" param. It rejects a missing or empty name and the
 * device app's own package. A package that is not installed counts as success. If the current
 * project uses the target package, DeviceCore.restore runs first. The SDK's ErrorResult then
 * decides success or failure.
 */
package com.teltavan.device.utils.command;

import com.google.gson.JsonElement;
import com.teltavan.common.util.SdkHolder;
import com.teltavan.common.utils.PackageUtils;
import com.teltavan.device.DeviceCore;
import app.core.ErrorResult;
import tasks.Project;

import java.util.Objects;

final class UninstallAction extends CmdAction {

    public UninstallAction() {
    }

    @Override
    public void onExecute() {
        JsonElement optPkg = getParams().get("package");
        String pkg = optPkg != null ? optPkg.getAsString() : null;
        if (pkg == null || pkg.length() == 0) {
            onFailure("没有包名");
            return;
        }
        if (pkg.equals("com.teltavan.device")) {
            onFailure("卸载命令不支持设备应用");
            return;
        }
        // Reporting success for an absent package means a repeated uninstall command does not
        // fail.
        if (PackageUtils.INSTANCE.getPackageInfo(getContext(), pkg) == null) {
            onSuccess();
            getLogger().info("package " + pkg + " not installed", null);
            return;
        }
        DeviceCore core = DeviceCore.INSTANCE;
        Project project = core.getProject();
        // Leave the current project before removing its app
        if (Objects.equals(project.packageName, pkg)) {
            core.restore();
        }
        // result.error is read only on failure, where it is appended to the message.
        ErrorResult result = SdkHolder.sdk.unInstallApp(pkg);
        if (result.success) {
            onSuccess();
            getLogger().info("uninstall package " + pkg + " success", null);
        } else {
            onFailure("卸载失败: " + result.error);
        }
    }
}
