/*
 * Handles a failed update check given an error code and a message. It logs both as a warning
 * through the PlatformApi logger, then calls the callback with null, the same value
 * CheckUpdateResultHandler sends for an unreadable response.
 */
package com.teltavan.device.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CheckUpdateFailureHandler extends Lambda implements Function2 {
    public final Function1 callback;

    public CheckUpdateFailureHandler(Function1 callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object code, Object msg) {
        int errorCode = ((Number) code).intValue();
        String errorMsg = (String) msg;
        PlatformApi.INSTANCE.getLogger().warn("CheckApplicationUpdate failed: " + errorCode + ", " + errorMsg, null);
        callback.invoke(null);
        return Unit.INSTANCE;
    }
}
