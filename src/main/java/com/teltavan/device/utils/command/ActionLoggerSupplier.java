package com.teltavan.device.utils.command;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import logging.LoggerFactory;

public final class ActionLoggerSupplier extends Lambda implements Function0 {
    public final int classId;

    public ActionLoggerSupplier(int arity, int classId) {
        super(arity);
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return LoggerFactory.create(InstallAction.class);
            case 1:
                return LoggerFactory.create(LaunchAppAction.class);
            default:
                return LoggerFactory.create(UpdateAction.class);
        }
    }

    public static final ActionLoggerSupplier INSTALL_ACTION = new ActionLoggerSupplier(0, 0);
    public static final ActionLoggerSupplier LAUNCH_ACTION = new ActionLoggerSupplier(0, 1);
    public static final ActionLoggerSupplier UPDATE_ACTION = new ActionLoggerSupplier(0, 2);
}
