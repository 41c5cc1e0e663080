/*
 * Supplies the success step of a launch install as a no-argument function that calls the static
 * LaunchDownloadCallback.launchApp with the stored context, then deletes the apk.
 */
package com.teltavan.device.utils.command;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs after the package to launch was installed: launches it and removes the apk.
 */
public final class LaunchInstallSuccessHandler extends Lambda implements Function0 {
    public final File file;
    public final LaunchDownloadCallback owner;
    public final LaunchAppAction.Ctx ctx;

    public LaunchInstallSuccessHandler(LaunchDownloadCallback owner, LaunchAppAction.Ctx ctx, File file) {
        super(0);
        this.owner = owner;
        this.ctx = ctx;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        // launchApp still applies the token check, so a stale launch is dropped, but its apk is
        // removed all the same.
        LaunchDownloadCallback.launchApp(this.ctx);
        this.file.delete();
        return Unit.INSTANCE;
    }
}
