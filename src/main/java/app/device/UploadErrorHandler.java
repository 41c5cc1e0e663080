/*
 * Two-argument error callbacks that take a numeric code and a message and turn the failure into
 * one value for a single-argument callback; the mode picks both the log line and that value. The
 * code arrives as a boxed Number, so any numeric type works. A non-numeric code throws
 * ClassCastException, and a null message throws on its check.
 */
package app.device;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import com.teltavan.device.common.PlatformApi;

public final class UploadErrorHandler extends Lambda implements Function2 {
    public final int mode;
    public final Function1 callback;

    public UploadErrorHandler(int mode, Function1 callback) {
        super(2);
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object code, Object message) {
        switch (this.mode) {
            // Modes 0 and 3 log the code but leave it out of what they pass on: code 500 with
            // "timeout" logs "apiUpload failed: 500, timeout" and passes "upload failed: timeout".
            case 0:
                int intValue = ((Number) code).intValue();
                String str = (String) message;
                Intrinsics.checkNotNullParameter(str, "msg");
                PlatformApi.INSTANCE.getLogger().error("apiUpload failed: " + intValue + ", " + str, null);
                this.callback.invoke("upload failed: ".concat(str));
                return Unit.INSTANCE;
            // Modes 1 and 2 log nothing and pass the code and message after a Chinese "request
            // error" prefix, as in "请求错误: 404, not found".
            case 1:
                int intValue2 = ((Number) code).intValue();
                String str2 = (String) message;
                Intrinsics.checkNotNullParameter(str2, "msg");
                this.callback.invoke("请求错误: " + intValue2 + ", " + str2);
                return Unit.INSTANCE;
            case 2:
                int intValue3 = ((Number) code).intValue();
                String str3 = (String) message;
                Intrinsics.checkNotNullParameter(str3, "msg");
                this.callback.invoke("请求错误: " + intValue3 + ", " + str3);
                return Unit.INSTANCE;
            case 3:
                int intValue4 = ((Number) code).intValue();
                String str4 = (String) message;
                Intrinsics.checkNotNullParameter(str4, "msg");
                PlatformApi.INSTANCE.getLogger().error("ossUpload failed: " + intValue4 + ", " + str4, null);
                this.callback.invoke("upload failed: ".concat(str4));
                return Unit.INSTANCE;
            case 4:
                int intValue5 = ((Number) code).intValue();
                String str5 = (String) message;
                Intrinsics.checkNotNullParameter(str5, "msg");
                PlatformApi.INSTANCE.getLogger().error("queryChannel failed, " + intValue5 + ", " + str5, null);
                // Mode 4 signals failure with an empty string in place of the message.
                this.callback.invoke("");
                return Unit.INSTANCE;
            default:
                int intValue6 = ((Number) code).intValue();
                String str6 = (String) message;
                Intrinsics.checkNotNullParameter(str6, "msg");
                PlatformApi.INSTANCE.getLogger().error("upload screenshot failed, " + intValue6 + ", " + str6, null);
                // Any other mode passes Boolean.FALSE, the counterpart of the Boolean.TRUE that
                // UploadResultHandler's default mode passes on success.
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
