package com.teltavan.common.tool;

import Z3.i_2;

import e3.c_2;
import e3.d_2;

public final class TokenLockLoggerFactory extends i_2 implements Y3.a_2 {
    public static final TokenLockLoggerFactory INSTANCE = new TokenLockLoggerFactory(0);

    public TokenLockLoggerFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object c() {
        c_2 deviceSession = d_2.c;
        TokenLock.Companion companion = TokenLock.Companion;
        deviceSession.getClass();
        return c_2.k(companion);
    }
}
