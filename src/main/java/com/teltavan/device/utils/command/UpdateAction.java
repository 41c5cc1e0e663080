/*
 * Self-updates the app. It reads "version" and "dl_url", ignores versions not above this build,
 * and starts an APK download through DownloadHelper. A TokenLock keyed "action.lock.update" lets
 * only the newest update proceed: each command takes the lock with a fresh UUID token, cancels the
 * URL the lock returns, and stores its own URL. Companion.init must run first to create that lock
 * and register UpdateDownloadCallback under "action-update".
 */
package com.teltavan.device.utils.command;

import com.google.gson.JsonElement;
import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.LazyKt;
import com.teltavan.common.base.BaseApplication;
import com.teltavan.common.tool.TokenLock;
import com.teltavan.device.utils.DownloadHelper;
import logging.Logger;
import androidx.annotation.Keep;

import java.util.UUID;

final class UpdateAction extends CmdAction {

    public static final String ACTION = "action-update";

    /**
     * Shared by all instances; null until Companion.init runs.
     */
    static TokenLock mLock;

    public UpdateAction() {
    }

    public static final class Companion {

        /**
         * The logger is created on the first getLogger call.
         */
        private static final Lazy loggerDelegate = LazyKt.lazy(ActionLoggerSupplier.UPDATE_ACTION);

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Logger getLogger() {
            return (Logger) loggerDelegate.getValue();
        }

        public final void init() {
            UpdateAction.mLock = new TokenLock(BaseApplication.mStorage, "action.lock.update");
            DownloadHelper.INSTANCE.register("action-update", new UpdateDownloadCallback());
        }

        private Companion() {
        }
    }

    @Keep
    public static final class Ctx extends DownloadHelper.Ctx {
        private final int cmdId;
        private final String cmdName;
        private final String tok;

        public Ctx(int cmdId, String cmdName, String tok) {
            super("action-update");
            this.cmdId = cmdId;
            this.cmdName = cmdName;
            this.tok = tok;
        }

        public final int getCmdId() {
            return this.cmdId;
        }

        public final String getCmdName() {
            return this.cmdName;
        }

        public final String getTok() {
            return this.tok;
        }
    }

    public static final Companion Companion = new Companion(null);

    @Override
    public void onExecute() {
        JsonElement optVer = getParams().get("version");
        // A missing version becomes 0 and fails the check below; for example, 34 proceeds while 33
        // or 0 is rejected.
        long version = optVer != null ? optVer.getAsLong() : 0;
        JsonElement optUrl = getParams().get("dl_url");
        String url = optUrl != null ? optUrl.getAsString() : null;
        if (url == null || url.length() == 0) {
            onFailure("没有下载链接");
            return;
        }
        // 33 is the version of this build
        if (version <= 33L) {
            onFailure("忽略低版本，当前版本为33");
            return;
        }
        String token = UUID.randomUUID().toString();
        // The returned object is used as the URL stored by an earlier set call, and that download
        // is cancelled.
        Object oldUrl = mLock.lock(token);
        if (oldUrl != null) {
            getLogger().debug("cancel update: " + oldUrl, null);
            DownloadHelper.INSTANCE.cancel((String) oldUrl);
        }
        mLock.set(token, url);
        // The outcome is not reported here; onExecute returns once the download has started.
        onWaiting();
        DownloadHelper.INSTANCE.download(url, new Ctx(getCmd().id, getCmd().name, token), "apk");
    }
}
