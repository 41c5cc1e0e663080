/*
 * Zero-argument Kotlin function that creates the TokenLock logger, used as the lazy initializer
 * for TokenLock's logger.
 */
package com.teltavan.common.tool;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import logging.LoggerFactory;

public final class TokenLockLoggerFactory extends Lambda implements Function0 {
    /**
     * Shared instance; arity 0 matches Function0.
     */
    public static final TokenLockLoggerFactory INSTANCE = new TokenLockLoggerFactory(0);

    public TokenLockLoggerFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return LoggerFactory.create(TokenLock.class);
    }
}
