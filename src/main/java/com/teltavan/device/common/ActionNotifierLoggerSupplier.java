package com.teltavan.device.common;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import logging.LoggerFactory;

/**
 * Invoking it asks the LogConfig loggerFactory for a logger keyed by ActionNotifier.Companion.
 */
public final class ActionNotifierLoggerSupplier extends Lambda implements Function0 {
    public static final ActionNotifierLoggerSupplier INSTANCE = new ActionNotifierLoggerSupplier(0);

    @Override
    public final Object invoke() {
        return LoggerFactory.create(ActionNotifier.Companion);
    }

    /**
     * The 0 is the Lambda arity, matching Function0's no-argument invoke.
     */
    public ActionNotifierLoggerSupplier(int arity) {
        super(arity);
    }
}
