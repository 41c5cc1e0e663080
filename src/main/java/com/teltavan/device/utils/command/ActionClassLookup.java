package com.teltavan.device.utils.command;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import logging.LoggerFactory;

public final class ActionClassLookup extends Lambda implements Function0 {
    public final int classId;

    public ActionClassLookup(int arity, int classId) {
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

    public static final ActionClassLookup INSTALL_ACTION = new ActionClassLookup(0, 0);
    public static final ActionClassLookup LAUNCH_ACTION = new ActionClassLookup(0, 1);
    public static final ActionClassLookup UPDATE_ACTION = new ActionClassLookup(0, 2);
}
