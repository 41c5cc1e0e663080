/*
 * Launches an installed app with optional arguments and records it as DeviceCore's current
 * project. It falls back to downloading the APK when the package is missing or the launch fails.
 * Each attempt first takes the shared TokenLock with a fresh random token; on the download path
 * that token travels in Ctx.tok with the command id, name, package, trimmed arguments and version.
 * Companion.init must run before any execution because it creates the lock; otherwise onExecute
 * throws IllegalStateException, which CmdAction.run records as a failure.
 */
package com.teltavan.device.utils.command;

import com.teltavan.common.tool.TokenLock;
import com.teltavan.common.utils.PackageUtils;
import com.teltavan.device.DeviceCore;
import com.teltavan.device.utils.DownloadHelper;

import androidx.annotation.Keep;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.Lazy;
import com.google.gson.JsonElement;
import kotlin.LazyKt;
import logging.Logger;
import tasks.Project;
import com.teltavan.common.base.BaseApplication;
import com.teltavan.common.util.SdkHolder;
import kotlin.text.StringsKt;

import java.util.Map;
import java.util.UUID;

final class LaunchAppAction extends CmdAction {
    public static final String ACTION = "action-launch";
    private static final Lazy logger = LazyKt.lazy(ActionLoggerSupplier.LAUNCH_ACTION);
    /**
     * Built by Companion.init over BaseApplication.mStorage with a fixed key, and shared by every
     * LaunchAppAction instance.
     */
    static TokenLock mLock;

    public static final Companion Companion = new Companion();

    @Keep
    public static final class Ctx extends
            DownloadHelper.Ctx {
        private final int cmdId;

        private final String cmdName;

        private final String pkg;

        private final String args;

        private final long ver;

        private final String tok;

        public Ctx(final int cmdId, final String cmdName, final String pkg, final String args, final long ver, final String tok) {
            super("action-launch");
            this.cmdId = cmdId;
            this.cmdName = cmdName;
            this.pkg = pkg;
            this.args = args;
            this.ver = ver;
            this.tok = tok;
        }

        public final String getArgs() {
            return args;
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

        public final String getTok() {
            return tok;
        }

        public final long getVer() {
            return ver;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Logger getLogger() {
            return (Logger) LaunchAppAction.logger.getValue();
        }

        public final void init() {
            LaunchAppAction.mLock = new TokenLock(BaseApplication.mStorage, "action.lock.launch");
            DownloadHelper.INSTANCE.register("action-launch", new LaunchDownloadCallback());
        }
    }

    public LaunchAppAction() {}

    @Override
    public void onExecute() {
        final DeviceCore deviceCore = DeviceCore.INSTANCE;
        // A hung-up device refuses the launch and writes the hang-up log entry.
        if (deviceCore.isHangup()) {
            onHangup();
        } else {
            final JsonElement pkgNode = getParams().get("package");
            final String pkg;
            if (pkgNode != null) {
                pkg = pkgNode.getAsString();
            } else {
                pkg = null;
            }
            if (pkg != null && pkg.length() != 0) {
                if (pkg.equals("com.teltavan.device")) {
                    onFailure("启动命令不支持设备应用");
                    return;
                }
                // The lock is taken with this token before either the direct launch or the
                // download is tried. A rejected request for the device app never reaches it.
                final var uuid = UUID.randomUUID().toString();

                final var lock = mLock;
                if (lock == null) {
                    throw new IllegalStateException("mLock has not been initialized");
                }
                lock.lock(uuid);

                final JsonElement argsNode = getParams().get("args");
                String asString;
                String args;
                // Arguments are trimmed, and a missing value becomes the empty string; for example
                // "  -x 1  " becomes "-x 1".
                if (argsNode != null && (asString = argsNode.getAsString()) != null) {
                    args = StringsKt.trim(asString).toString();
                } else {
                    args = null;
                }
                if (args == null) {
                    args = "";
                }

                if (PackageUtils.INSTANCE.getPackageInfo(getContext(), pkg) != null) {
                    // Only non-empty arguments are passed, as a one-entry map under the key args;
                    // an empty string sends null instead.
                    final Map launchArgs = (args.length() > 0) ?
                            MapsKt.mapOf(
                                    new Pair("args", args))
                            : null;
                    // A failed launch of an installed package does not fail the command. It falls
                    // through to the download branch below, the same as a package that is not
                    // installed.
                    if (SdkHolder.sdk.launchApp(pkg, launchArgs).success) {
                        deviceCore.setProject(new Project(pkg, args));
                        onSuccess();
                        return;
                    }
                }

                String dlUrl = null;
                final JsonElement dlUrlNode = getParams().get("dl_url");
                if (dlUrlNode != null) {
                    dlUrl = dlUrlNode.getAsString();
                }
                if (dlUrl == null) {
                    dlUrl = "";
                }

                final JsonElement versionNode = getParams().get("version");
                // A missing version reads as 0.
                final long version = versionNode != null ? versionNode.getAsLong() : 0L;

                if (dlUrl.length() == 0) {
                    onFailure("没有下载链接");
                } else {
                    // The command stays at the waiting entry; the download context carries the
                    // same uuid the lock was taken with.
                    onWaiting();
                    DownloadHelper.INSTANCE.download(dlUrl,
                            new LaunchAppAction.Ctx(getCmd().id,
                                    getCmd().name, pkg,
                                    args,
                                    version, uuid),
                            "apk");
                }

            } else {
                onFailure("没有包名");
            }
        }
    }

}
