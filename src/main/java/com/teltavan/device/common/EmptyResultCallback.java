/*
 * A two-argument failure handler that ignores its code and message and calls the one-argument
 * callback with null, so to the caller a failure looks like an empty result.
 */
package com.teltavan.device.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class EmptyResultCallback extends Lambda implements Function2 {
    public final Function1 callback;

    public EmptyResultCallback(Function1 callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object code, Object msg) {
        callback.invoke(null);
        return Unit.INSTANCE;
    }
}
