/*
 * Turns a JSON response into a channel URL. Gson maps the object onto PlatformApi.ChannelUrl, and
 * only when that gives a non-null result does the callback receive getUrl(). After a parse
 * exception or a null result the callback is never called.
 */
package com.teltavan.device.common;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChannelUrlHandler extends Lambda implements Function1 {
    public final Function1 callback;

    public ChannelUrlHandler(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object item) {
        JsonObject it = (JsonObject) item;
        PlatformApi.ChannelUrl url;
        try {
            url = new Gson().fromJson(it, PlatformApi.ChannelUrl.class);
        } catch (Exception ignored) {
            url = null;
        }

        if (url != null) {
            callback.invoke(url.getUrl());
        }

        return Unit.INSTANCE;
    }
}
