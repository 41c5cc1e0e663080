/*
 * Base class for device commands. cmd, params and context are set on an instance, then run() calls
 * the subclass's onExecute, which reports through onSuccess, onFailure, onHangup or onWaiting.
 * Each of those writes one action-log row for the current command into DeviceDatabase, with a
 * status code and a message. cmd must therefore be set before any outcome is reported.
 */
package com.teltavan.device.utils.command;

import android.content.Context;

import com.teltavan.device.utils.DeviceDatabase;

import kotlin.Lazy;
import constraints.ComponentFactory;
import com.google.gson.JsonObject;
import kotlin.LazyKt;
import logging.Logger;

public abstract class CmdAction implements Runnable {
    protected CommandInfo cmd;
    protected JsonObject params;

    public static final CmdActionFactory Companion = new CmdActionFactory();

    private final Lazy logger = LazyKt
            .lazy(new ComponentFactory(9, this));

    public Logger getLogger() {
        return (Logger) logger.getValue();
    }

    public Context context;

    /**
     * Throws instead of returning null, so an action run before setContext stops at once; inside
     * run that exception becomes a failure entry.
     */
    public final Context getContext() {
        final var context = this.context;
        if (context == null) {
            throw new IllegalStateException("context has not been initialized");
        }
        return context;
    }

    public final JsonObject getParams() {
        final var params = this.params;
        if (params == null) {
            throw new IllegalStateException("params has not been initialized");
        }
        return params;
    }

    public final void setContext(final Context context) {
        this.context = context;
    }

    public abstract void onExecute();

    @Override
    public void run() {
        // Any Exception from onExecute is turned into a failure entry holding the exception text
        // instead of escaping to the executor thread. This includes the IllegalStateException from
        // an unset context or params.
        try {
            onExecute();
        } catch (Exception e) {
            onFailure("执行异常: " + e);
        }
    }

    public final void onSuccess() {
        DeviceDatabase.INSTANCE.addActionLog(getCmd(), 0, "操作成功");
    }

    public final void onFailure(String s) {
        DeviceDatabase.INSTANCE.addActionLog(getCmd(), 1, s);
    }

    public final void onHangup() {
        DeviceDatabase.INSTANCE.addActionLog(getCmd(), 1, "禁止操作: 设备已挂起");
    }

    public final CommandInfo getCmd() {
        CommandInfo commandInfo = this.cmd;
        if (commandInfo != null) {
            return commandInfo;
        }
        throw new IllegalStateException("cmd has not been initialized");
    }

    public final void onWaiting() {
        DeviceDatabase.INSTANCE.addActionLog(getCmd(), 10, "操作等待");
    }

    public final void setCmd(CommandInfo commandInfo) {
        this.cmd = commandInfo;
    }

    public final void setParams(JsonObject params) {
        this.params = params;
    }
}
