/*
 * Turns an error code and a message into the message plus a boolean for the callback. The flag is
 * false for codes 11, 400, 401, 405, 50001 and 50023 and true for any other code, so code 404
 * gives true.
 */
package com.teltavan.device.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageHandler extends Lambda implements Function2 {
    public final Function2 callback;

    public ErrorMessageHandler(Function2 callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object code, Object msg) {
        int errorCode = ((Number) code).intValue();
        String errorMsg = (String) msg;
        boolean showToast = true;
        if (errorCode == 11 || errorCode == 405 || errorCode == 50001 || errorCode == 50023 || errorCode == 400 || errorCode == 401) {
            showToast = false;
        }
        callback.invoke(errorMsg, showToast);
        return Unit.INSTANCE;
    }
}
