/*
 * Maps an update-check response onto PlatformApi.CheckResult with Gson and calls the callback
 * exactly once. The callback gets the result when parsing gives a non-null object, and otherwise
 * gets null after the raw JSON is logged as a warning.
 */
package com.teltavan.device.common;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CheckUpdateResultHandler extends Lambda implements Function1 {
    public final Function1 callback;

    public CheckUpdateResultHandler(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object item) {
        JsonObject it = (JsonObject) item;
        PlatformApi.CheckResult result;
        try {
            result = new Gson().fromJson(it, PlatformApi.CheckResult.class);
        } catch (Exception ignored) {
            result = null;
        }

        // A thrown parse error and a null result from Gson both fall to the else branch.
        if (result != null) {
            callback.invoke(result);
        } else {
            PlatformApi.INSTANCE.getLogger().warn("CheckApplicationUpdate response error: " + it, null);
            callback.invoke(null);
        }

        return Unit.INSTANCE;
    }
}
