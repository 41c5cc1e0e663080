/*
 * Error callback for verifyDeviceStatus on the guide page. Unlike the status-check path, it
 * decides inside the callback without posting first. A retryable error before the deadline
 * schedules DeviceStatusRetry variant 1 after 5 seconds. Every other case only logs a warning and
 * leaves the page's text unchanged.
 */
package app.devicebind;

import com.teltavan.common.base.BaseApplication;

import com.teltavan.device.fragments.PageGuide;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VerifyDeviceErrorHandler extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final long $deadline;
    public final PageGuide $guide;

    public VerifyDeviceErrorHandler(PageGuide pageGuide, long deadline) {
        super(2);
        this.$deadline = deadline;
        this.$guide = pageGuide;
    }

    @Override
    public final Unit invoke(Object message, Object retryable) {
        String errMsg = (String) message;
        boolean shouldRetry = ((Boolean) retryable).booleanValue();
        Intrinsics.checkNotNullParameter(errMsg, "errMsg");
        PageGuide pageGuide = this.$guide;
        if (shouldRetry) {
            // Seconds since the epoch. With a deadline of 2000, a current second of 1999 posts a
            // retry, while 2000 logs the warning instead.
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            long deadline = this.$deadline;
            if (currentTimeMillis < deadline) {
                BaseApplication.mHandler.postDelayed(new DeviceStatusRetry(pageGuide, deadline, 1)::invoke, 5000L);
            } else {
                pageGuide.getLogger().warn("verifyDeviceStatus failed: ".concat(errMsg), null);
            }
        } else {
            // A non-retryable error is logged at once, whatever the deadline.
            pageGuide.getLogger().warn("verifyDeviceStatus failed: ".concat(errMsg), null);
        }
        return Unit.INSTANCE;
    }
}
