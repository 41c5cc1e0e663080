/*
 * Two shared function objects whose no-argument invoke passes a singleton to DeviceSession.k:
 * Downkeeper.INSTANCE when switchIndex is 0, SSLDefaults.INSTANCE otherwise. Every invoke calls
 * DeviceSession.k again.
 */
package com.teltavan.common.http;

import e3.DeviceSession;

import Y3.Function0;

import Z3.Lambda;

public final class LoggerSupplier extends Lambda implements Function0 {

    public static final LoggerSupplier DOWNKEEPER_SUPPLIER = new LoggerSupplier(
            0,
            0
    );

    public static final LoggerSupplier SSL_DEFAULTS_SUPPLIER = new LoggerSupplier(
            0,
            1
    );

    public final int switchIndex;

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0: {
                return DeviceSession.k(Downkeeper.INSTANCE);
            }
            // Any index other than 0 lands here, so an index of 5 acts like 1.
            default: {
                return DeviceSession.k(SSLDefaults.INSTANCE);
            }
        }
    }


    public LoggerSupplier(int arity, int index) {
        super(arity);
        this.switchIndex = index;
    }
}
