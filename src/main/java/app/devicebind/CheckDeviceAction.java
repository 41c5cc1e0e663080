/*
 * Starts a device status check for the guide page through PlatformApi. It passes an error handler,
 * which carries the deadline for retries, and a result handler. Both handlers act on the same
 * page.
 */
package app.devicebind;

import com.teltavan.device.common.PlatformApi;
import com.teltavan.device.fragments.PageGuide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CheckDeviceAction extends Lambda implements Function1 {
    public final long $deadline;
    public final PageGuide $guide;

    public CheckDeviceAction(PageGuide pageGuide, long deadline) {
        super(1);
        this.$deadline = deadline;
        this.$guide = pageGuide;
    }

    @Override
    public final Object invoke(Object param) {
        // The cast throws ClassCastException if the argument is not a WxaDeviceParam.
        PlatformApi.WxaDeviceParam wxaDeviceParam = (PlatformApi.WxaDeviceParam) param;
        PlatformApi.INSTANCE.checkDeviceStatus(new DeviceStatusErrorHandler(this.$guide, this.$deadline), new DeviceStatusResultHandler(this.$guide), wxaDeviceParam);
        return Unit.INSTANCE;
    }
}
