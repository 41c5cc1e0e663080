/*
 * Splits a device status response into the parsed status, an inner id and a settings map. A
 * response that Gson cannot map onto PlatformApi.DeviceStatus goes to errorCallback with a false
 * flag. Otherwise the Info or info member becomes the settings map, with the first letter of each
 * key lowered, and its innerId entry becomes the id. A missing or unparsable id is rejected only
 * when the status is not zero.
 */
package com.teltavan.device.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import json.JsonObjectHelper;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public final class DeviceStatusHandler extends Lambda implements Function1 {
    public final Function2 errorCallback;
    public final Function3 infoCallback;

    public DeviceStatusHandler(Function2 errorCallback, Function3 infoCallback) {
        super(1);
        this.errorCallback = errorCallback;
        this.infoCallback = infoCallback;
    }

    @Override
    public final Object invoke(Object item) {
        JsonObject it = (JsonObject) item;
        PlatformApi.DeviceStatus info = null;
        try {
            info = new Gson().fromJson(it, PlatformApi.DeviceStatus.class);
        } catch (Exception ignored) {
        }

        if (info == null) {
            errorCallback.invoke("响应错误", Boolean.FALSE);
            return Unit.INSTANCE;
        }

        JsonElement infoJson = JsonObjectHelper.findMember(it, "Info", "info");

        Map settings;
        if (infoJson != null) {
            // If the member is not a JSON object, getAsJsonObject throws and the exception leaves
            // invoke uncaught; an empty key below does the same.
            Map<String, Object> map = (Map) JsonObjectHelper.toMap(infoJson.getAsJsonObject());
            Map<String, Object> mapCopy = new LinkedHashMap(MapsKt.mapCapacity(map.size()));
            // copy the entries with the first letter of each key in lower case
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                if (key.length() == 0) {
                    throw new NoSuchElementException("Char sequence is empty.");
                }
                String keyCopy = key;
                if (!Character.isLowerCase(key.charAt(0)) && key.length() > 0) {
                    char ch = Character.toLowerCase(key.charAt(0));
                    String substring = key.substring(1);
                    keyCopy = ch + substring;
                }
                // For example, InnerId becomes innerId and ID becomes iD; if two keys lower to the
                // same string, the later one in iteration order overwrites the earlier.
                mapCopy.put(keyCopy, entry.getValue());
            }

            settings = mapCopy;
        } else {
            settings = MapsKt.emptyMap();
        }

        String innerIdStr = (String) settings.get("innerId");
        Long innerIdL = innerIdStr != null ? StringsKt.toLongOrNull(innerIdStr) : null;
        // A missing entry, or text that is not a whole number, gives id 0. For example, innerId
        // "abc" with status 1 is rejected, but with status 0 it passes on with id 0.
        long id = innerIdL == null ? 0L : innerIdL;
        if (id <= 0L && info.getStatus() != 0) {
            errorCallback.invoke("响应错误(无内部标识)", Boolean.FALSE);
            return Unit.INSTANCE;
        }

        infoCallback.invoke(info, id, settings);
        return Unit.INSTANCE;
    }
}
