/*
 * Success callbacks that receive a parsed JsonObject and hand a result to a single-argument
 * callback. Mode 0 logs the object and passes it on unchanged. Any other mode passes Boolean.TRUE
 * instead, which pairs with UploadErrorHandler's Boolean.FALSE.
 */
package app.device;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import com.google.gson.JsonObject;

import com.teltavan.device.common.PlatformApi;

public final class UploadResultHandler extends Lambda implements Function1 {
    public final int mode;
    public final Function1 callback;

    public UploadResultHandler(int mode, Function1 callback) {
        super(1);
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object jsonElement) {
        switch (this.mode) {
            case 0:
                JsonObject jsonElement2 = (JsonObject) jsonElement;
                Intrinsics.checkNotNullParameter(jsonElement2, "it");
                PlatformApi.INSTANCE.getLogger().success("apiUpload success, " + jsonElement2, null);
                this.callback.invoke(jsonElement2);
                return Unit.INSTANCE;
            default:
                // The object is discarded here, yet a null one still throws before the callback
                // runs.
                Intrinsics.checkNotNullParameter((JsonObject) jsonElement, "it");
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
