/*
 * Wraps the lookup of the CameraViewLegacy.Companion logger in a Function0, so code holding the
 * function fetches the logger only when it invokes it.
 */
package com.teltavan.common.view;

import com.teltavan.common.log.LoggerFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument supplier. Each invoke call goes through LoggerFactory again for a logger keyed on
 * CameraViewLegacy.Companion.
 */
public final class CameraViewLoggerSupplier extends Lambda<Object> implements Function0<Object> {
    /**
     * Shared instance; further instances act the same, since invoke reads no instance state.
     */
    public static final CameraViewLoggerSupplier INSTANCE = new CameraViewLoggerSupplier(0);

    /**
     * Arity 0 matches Function0.
     */
    public CameraViewLoggerSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        CameraViewLegacy.Companion companion = CameraViewLegacy.Companion;
        return LoggerFactory.getLogger(companion);
    }
}
