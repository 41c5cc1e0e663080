/*
 * Maps a response onto PlatformApi.WmpfDeviceParam with Gson and calls exactly one of its two
 * callbacks. successCallback gets the parsed object; when parsing throws or gives null,
 * errorCallback gets an error message followed by the raw JSON.
 */
package com.teltavan.device.common;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WmpfDeviceParamHandler extends Lambda implements Function1 {
    public final Function1 errorCallback;
    public final Function1 successCallback;

    public WmpfDeviceParamHandler(Function1 errorCallback, Function1 successCallback) {
        super(1);
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    @Override
    public final Object invoke(Object item) {
        JsonObject it = (JsonObject) item;
        PlatformApi.WmpfDeviceParam param;
        try {
            param = new Gson().fromJson(it, PlatformApi.WmpfDeviceParam.class);
        } catch (Exception ignored) {
            param = null;
        }

        if (param == null) {
            // Appending the raw JSON puts the unexpected response into the message itself.
            errorCallback.invoke("响应错误: " + it);
        } else {
            successCallback.invoke(param);
        }

        return Unit.INSTANCE;
    }
}
