/*
 * Extracts a list of command messages from a response and calls the callback exactly once with it.
 * The list member is read only when it is a JSON array; otherwise the callback gets null.
 */
package com.teltavan.device.common;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CmdMessageListHandler extends Lambda implements Function1 {
    public final Function1 callback;

    public CmdMessageListHandler(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object item) {
        JsonObject element = (JsonObject) item;
        List list;

        JsonElement listJson = element.get("list");
        JsonArray arr = null;
        if (listJson instanceof JsonArray) arr = (JsonArray) listJson;

        list = null;
        if (arr != null) {
            try {
                ArrayList messages = new ArrayList();
                for (JsonElement msg : arr) {
                    PlatformApi.CmdMessage cmdMsg = new Gson().fromJson(msg, PlatformApi.CmdMessage.class);
                    // Elements that Gson maps to null, such as JSON nulls, are skipped rather than
                    // added.
                    if (cmdMsg != null) {
                        messages.add(cmdMsg);
                    }
                }
                // If any element fails to parse, the whole result is discarded, so the callback
                // gets null rather than a partial list; an empty array yields an empty list.
                list = CollectionsKt.toList(messages);
            } catch (Exception ignored) {
            }
        }

        callback.invoke(list);
        return Unit.INSTANCE;
    }
}
