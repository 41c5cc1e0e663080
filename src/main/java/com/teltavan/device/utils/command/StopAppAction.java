/*
 * Stops a named app through the SDK; when the clear flag is true it also clears the app's data and
 * re-grants its permissions. The device app itself is refused, and a package that is not installed
 * counts as success with nothing done. If the app is DeviceCore's current project, the device core
 * is restored before stopping.
 */
package com.teltavan.device.utils.command;

import com.teltavan.common.utils.PackageUtils;
import com.teltavan.device.DeviceCore;
import com.teltavan.device.utils.InstallHelper;

import com.google.gson.JsonElement;
import com.teltavan.common.util.SdkHolder;

import java.util.Objects;

final class StopAppAction extends CmdAction {
    public StopAppAction() {}

    @Override
    public void onExecute() {
        final JsonElement pkgNode = getParams().get("package");
        final String pkg;
        if (pkgNode != null) {
            pkg = pkgNode.getAsString();
        } else {
            pkg = null;
        }
        if (pkg != null && pkg.length() != 0) {
            if (pkg.equals("com.teltavan.device")) {
                onFailure("关闭命令不支持设备应用");
                return;
            }

            // This PackageInfo, fetched before any clearing, is the one later passed to
            // grantPermissions.
            final var info = PackageUtils.INSTANCE.getPackageInfo(getContext(), pkg);
            if (info == null) {
                onSuccess();
                getLogger().debug("package " + pkg + " not installed", null);
                return;
            }
            final var deviceCore = DeviceCore.INSTANCE;
            // restore is called before stopApp and is not undone if stopApp then fails.
            if (Objects.equals(deviceCore.getProject().packageName, pkg)) {
                deviceCore.restore();
            }

            var sdk = SdkHolder.sdk;
            final var stopResult = sdk.stopApp(pkg);

            if (!stopResult.success) {
                onFailure("停止失败: " + stopResult.error);
                return;
            }

            // without an explicit "clear" flag the app is only stopped
            final JsonElement clearNode = getParams().get("clear");
            // A clear value of false also ends here with success.
            if (clearNode != null ? !clearNode.getAsBoolean() : true) {
                onSuccess();
                getLogger().debug("stop package " + pkg + " success", null);
                return;
            }

            // Each later step runs only if the step before succeeded, and the error text of the
            // first failing step goes into the failure entry.
            final var clearResult = SdkHolder.sdk.clearApp(pkg);
            if (!clearResult.success) {
                onFailure("清理失败: " + clearResult.error);
            } else {
                final var grantResult = InstallHelper.INSTANCE.grantPermissions(info);
                if (!grantResult.success) {
                    onFailure("授权失败: " + grantResult.error);
                    return;
                }
                onSuccess();
                getLogger().debug("stop/clear/grant package " + pkg + " success", null);
            }

        } else {
            onFailure("没有包名");
        }
    }
}
