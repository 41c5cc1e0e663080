/*
 * Supplies the lazily created AppNotifier logger: invoke builds a logger from LoggerFactory keyed
 * by AppNotifier.Companion, and AppNotifier hands the single INSTANCE to LazyKt.lazy.
 */
package com.teltavan.device.common;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import logging.LoggerFactory;

public final class AppNotifierLoggerSupplier extends Lambda implements Function0 {
    public static final AppNotifierLoggerSupplier INSTANCE = new AppNotifierLoggerSupplier(0);

    @Override
    public final Object invoke() {
        return LoggerFactory.create(AppNotifier.Companion);
    }

    public AppNotifierLoggerSupplier(int arity) {
        super(arity);
    }
}
