/*
 * Maps a settings response onto PlatformApi.DeviceSettings with Gson and, on success, passes its
 * settings string and version to the two-argument callback. When parsing throws or gives null, the
 * callback is not called, so the caller hears nothing.
 */
package com.teltavan.device.common;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DeviceSettingsHandler extends Lambda implements Function1 {
    public final Function2 callback;

    public DeviceSettingsHandler(Function2 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object item) {
        JsonObject it = (JsonObject) item;
        PlatformApi.DeviceSettings settings;
        try {
            settings = new Gson().fromJson(it, PlatformApi.DeviceSettings.class);
        } catch (Exception ignored) {
            settings = null;
        }

        if (settings != null) {
            String settingsJson = settings.getSettings();
            String version = settings.getVersion();
            // The settings string is the first argument and the version the second.
            callback.invoke(settingsJson, version);
        }

        return Unit.INSTANCE;
    }
}
