/*
 * Supplies the lazily created CardReader logger: invoke builds a logger from LoggerFactory keyed
 * by CardReader.Companion, and CardReader hands the single INSTANCE to LazyKt.lazy.
 */
package com.teltavan.device.common;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import logging.LoggerFactory;

public final class CardReaderLoggerSupplier extends Lambda implements Function0 {
    public static final CardReaderLoggerSupplier INSTANCE = new CardReaderLoggerSupplier(0);

    @Override
    public final Object invoke() {
        return LoggerFactory.create(CardReader.Companion);
    }

    public CardReaderLoggerSupplier(int arity) {
        super(arity);
    }
}
