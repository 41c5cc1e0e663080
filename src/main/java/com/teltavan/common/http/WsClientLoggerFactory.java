package com.teltavan.common.http;

import Z3.i_2;

import e3.c_2;
import e3.d_2;

public final class WsClientLoggerFactory extends i_2 implements Y3.a_2 {
    public static final WsClientLoggerFactory INSTANCE = new WsClientLoggerFactory(0);

    public WsClientLoggerFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object c() {
        c_2 deviceSession = d_2.c;
        WsClient.Companion companion = WsClient.Companion;
        deviceSession.getClass();
        return c_2.k(companion);
    }
}
