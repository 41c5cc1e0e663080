/*
 * Zero-argument Kotlin function that creates the logger for WsClient when invoked, e.g. as a lazy
 * initializer.
 */
package com.teltavan.common.http;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import logging.LoggerFactory;

public final class WsClientLoggerFactory extends Lambda implements Function0 {
    /**
     * Shared instance; arity 0 matches Function0.
     */
    public static final WsClientLoggerFactory INSTANCE = new WsClientLoggerFactory(0);

    public WsClientLoggerFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return LoggerFactory.create(WsClient.class);
    }
}
