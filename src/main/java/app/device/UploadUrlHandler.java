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

    /**
     * Unlike the other handlers, the callbacks come first and the mode last, with onFailure before
     * onSuccess.
     */
    public UploadUrlHandler(Function1 onFailure, Function1 onSuccess, int i) {
        super(1);
        this.mode = i;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public final Object invoke(Object jsonElement) {
        switch (this.mode) {
            case 0:
                JsonObject jsonElement2 = (JsonObject) jsonElement;
                Intrinsics.checkNotNullParameter(jsonElement2, "it");

                // A missing key, JSON null, a value Gson can't read as a String, or a blank result
                // all route to onFailure with the whole response in the message.
                JsonElement jsonNodeGet = JsonObjectHelper.findMember(jsonElement2, "Ticket", "ticket");
                String str;
                if (jsonNodeGet != null) {
                    Object str2 = null;
                    try {
                        // Gson also reads a JSON number as its string form, so a numeric ticket
                        // still succeeds.
                        str2 = new Gson().fromJson(jsonNodeGet, String.class);
                    } catch (Exception unused) {
                    }
                    str = (String) str2;
                    if (str == null) {
                        str = "";
                    }
                } else {
                    str = "";
                }
                if (StringsKt.isBlank(str)) {
                    this.onFailure.invoke("响应错误: " + jsonElement2);
                } else {
                    this.onSuccess.invoke(str);
                }
                return Unit.INSTANCE;
            default:
                JsonObject jsonElement3 = (JsonObject) jsonElement;
                Intrinsics.checkNotNullParameter(jsonElement3, "it");
                // Only the exact key "url" is read; the failure message here omits the response
                // body.
                JsonElement jsonNode2 = jsonElement3.get("url");
                String str5;
                if (jsonNode2 != null) {
                    Object str6 = null;
                    try {
                        str6 = new Gson().fromJson(jsonNode2, String.class);
                    } catch (Exception unused2) {
                    }
                    str5 = (String) str6;
                } else {
                    str5 = null;
                }

                if (str5 != null && !StringsKt.isBlank(str5)) {
                    PlatformApi platformApi = PlatformApi.INSTANCE;
                    platformApi.getLogger().success("ossUpload success, ".concat(str5), null);
                    this.onSuccess.invoke(str5);
                } else {
                    PlatformApi platformApi2 = PlatformApi.INSTANCE;
                    platformApi2.getLogger().error("ossUpload failed: no url responsed", null);
                    this.onFailure.invoke("upload failed: no url responsed");
                }
                return Unit.INSTANCE;
        }
    }
}
