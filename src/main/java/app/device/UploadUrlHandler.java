/*
 * Handlers for a JSON response that pull out one string field and send its value to onSuccess, or
 * send a message to onFailure. Mode 0 reads a ticket through JsonObjectHelper.findMember with the
 * names "Ticket" and "ticket". Any other mode reads the exact key "url" and also logs the outcome.
 * The constructor takes the failure callback first and the mode last, unlike the other handlers.
 */
package app.device;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import json.JsonObjectHelper;

import com.teltavan.device.common.PlatformApi;

import kotlin.text.StringsKt;

public final class UploadUrlHandler extends Lambda implements Function1 {
    public final int mode;
    public final Function1 onFailure;
    public final Function1 onSuccess;

    public UploadUrlHandler(Function1 onFailure, Function1 onSuccess, int mode) {
        super(1);
        this.mode = mode;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public final Object invoke(Object jsonElement) {
        switch (this.mode) {
            case 0:
                JsonObject jsonElement2 = (JsonObject) jsonElement;
                Intrinsics.checkNotNullParameter(jsonElement2, "it");

                JsonElement jsonNodeGet = JsonObjectHelper.findMember(jsonElement2, "Ticket", "ticket");
                String ticket;
                if (jsonNodeGet != null) {
                    String parsed = null;
                    try {
                        // Gson returns a JSON string's text, turns a number such as 42 into "42"
                        // and gives null for JSON null. For a value it cannot read as a string,
                        // such as an object, it throws, and the catch leaves parsed null.
                        parsed = new Gson().fromJson(jsonNodeGet, String.class);
                    } catch (Exception unused) {
                    }
                    ticket = parsed;
                    if (ticket == null) {
                        ticket = "";
                    }
                } else {
                    ticket = "";
                }
                // Whitespace-only text counts as missing. So {"ticket":"  "} fails, and the
                // failure message carries the whole response object, while {"ticket":"abc"} passes
                // "abc".
                if (StringsKt.isBlank(ticket)) {
                    this.onFailure.invoke("响应错误: " + jsonElement2);
                } else {
                    this.onSuccess.invoke(ticket);
                }
                return Unit.INSTANCE;
            default:
                JsonObject jsonElement3 = (JsonObject) jsonElement;
                Intrinsics.checkNotNullParameter(jsonElement3, "it");
                JsonElement jsonNode2 = jsonElement3.get("url");
                String url;
                if (jsonNode2 != null) {
                    String parsed = null;
                    try {
                        parsed = new Gson().fromJson(jsonNode2, String.class);
                    } catch (Exception unused2) {
                    }
                    url = parsed;
                } else {
                    url = null;
                }

                // Null covers a missing key, JSON null and a failed parse. Blank text is rejected
                // too, and both cases log and fail with the same fixed message.
                if (url != null && !StringsKt.isBlank(url)) {
                    PlatformApi.INSTANCE.getLogger().success("ossUpload success, ".concat(url), null);
                    this.onSuccess.invoke(url);
                } else {
                    PlatformApi.INSTANCE.getLogger().error("ossUpload failed: no url responsed", null);
                    this.onFailure.invoke("upload failed: no url responsed");
                }
                return Unit.INSTANCE;
        }
    }
}
