/*
 * Starts an APK download for the package named in the command. It refuses when that package is the
 * device app itself or is already installed at the requested version or newer. On the download
 * path the command is left at a waiting entry. The Ctx handed to DownloadHelper carries the
 * command id, name, package and requested version, and Companion.init registers
 * InstallDownloadCallback under the tag that Ctx uses.
 */
package com.teltavan.device.utils.command;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.teltavan.common.utils.PackageUtils;
import com.teltavan.device.utils.DownloadHelper;

import androidx.annotation.Keep;
import androidx.core.content.pm.PackageInfoCompat;
import kotlin.Lazy;
import com.google.gson.JsonElement;
import kotlin.LazyKt;
import logging.Logger;

import java.util.Objects;

final class InstallAction extends CmdAction {
    /**
     * Equals the literal tag used by the Ctx constructor and Companion.init.
     */
    public static final String ACTION = "action-install";

    /**
     * Download context. Its tag must stay equal to the key InstallDownloadCallback is registered under in
     * Companion.init.
     */
    @Keep
    public static final class Ctx extends DownloadHelper.Ctx {

        private final int cmdId;

        private final String cmdName;

        private final String pkg;

        /**
         * Requested version code; 0 when the command gave none.
         */
        private final long ver;

        public Ctx(
                final int cmdId,
                final String cmdName,
                final String pkg,
                final long ver
        ) {
            super("action-install");
            this.cmdId = cmdId;
            this.cmdName = cmdName;
            this.pkg = pkg;
            this.ver = ver;
        }

        public final int getCmdId() {
            return cmdId;
        }

        public final String getCmdName() {
            return cmdName;
        }

        public final String getPkg() {
            return pkg;
        }

        public final long getVer() {
            return ver;
        }
    }

    private static final Lazy logger = LazyKt
            .lazy(com.teltavan.device.utils.command.ActionLoggerSupplier.INSTALL_ACTION);

    public static final class Companion {
        private Companion() {
        }

        public Logger getLogger() {
            return (Logger) InstallAction.logger.getValue();
        }

        public final void init() {
            DownloadHelper.INSTANCE.register("action-install", new InstallDownloadCallback());
        }
    }

    public static final Companion Companion = new Companion();

    public InstallAction() {}

    @Override
    public void onExecute() {
        final JsonElement pkgNode = getParams().get("package");
        final String pkg;
        if (pkgNode != null) {
            pkg = pkgNode.getAsString();
        } else {
            pkg = null;
        }
        // Objects.equals also copes with a null pkg, letting the missing-package case fall through
        // to the checks below.
        if (Objects.equals(pkg, "com.teltavan.device")) {
            onFailure("安装命令不支持设备应用");
            return;
        }
        final JsonElement dlUrlNode = getParams().get("dl_url");
        final String dlUrl;
        if (dlUrlNode != null) {
            dlUrl = dlUrlNode.getAsString();
        } else {
            dlUrl = null;
        }
        final JsonElement versionNode = getParams().get("version");
        // A missing version reads as 0, so any installed copy counts as new enough and only an
        // absent package is downloaded.
        final long version = versionNode != null ? versionNode.getAsLong() : 0L;
        // A missing or empty package and a missing or empty URL both end in the same failure
        // message.
        if (pkg != null && pkg.length() != 0) {
            if (dlUrl != null && dlUrl.length() != 0) {
                final PackageInfo info = PackageUtils.INSTANCE.getPackageInfo(getContext(), pkg);
                // longVersionCode is only available from API 28
                if (info != null && (Build.VERSION.SDK_INT >= 28 ?
                        PackageInfoCompat.getLongVersionCode(info)
                        : info.versionCode) >= version) {
                    // Example: with installed version code 5, a requested version of 5 or lower
                    // fails here and the message names pkg-5; a requested 6 takes the download
                    // branch instead.
                    var builder = new StringBuilder("忽略低版本, 当前版本为");
                    builder.append(pkg);
                    builder.append('-');
                    builder.append(Build.VERSION.SDK_INT >= 28 ?
                            PackageInfoCompat.getLongVersionCode(info)
                            : info.versionCode);
                    final var failure = builder.toString();
                    onFailure(failure);
                    var logInfo = "package ";
                    builder = new StringBuilder(logInfo);
                    builder.append(pkg);
                    builder.append(" already installed, version: ");
                    builder.append(Build.VERSION.SDK_INT >= 28 ?
                            PackageInfoCompat.getLongVersionCode(info)
                            : info.versionCode);
                    logInfo = builder.toString();
                    getLogger().debug(logInfo, null);
                } else {
                    // No success or failure is logged on this path: the command stays at the
                    // waiting entry, and the Ctx built from getCmd() carries its id and name into
                    // the download context.
                    onWaiting();
                    DownloadHelper.INSTANCE.download(dlUrl,
                            new InstallAction.Ctx(getCmd().id,
                                    getCmd().name, pkg, version),
                            "apk");
                }
            } else {
                onFailure("没有包名或链接");
            }
        } else {
            onFailure("没有包名或链接");
        }
    }

}
