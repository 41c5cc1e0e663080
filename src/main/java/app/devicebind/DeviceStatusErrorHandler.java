/*
 * Error callback for the guide page's status check. It unboxes the retryable flag and posts a
 * DeviceStatusCheckAction with zero delay. The retry-or-fail decision then runs from the shared
 * handler's queue.
 */
package app.devicebind;

import com.teltavan.common.base.BaseApplication;

import com.teltavan.device.fragments.PageGuide;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeviceStatusErrorHandler extends Lambda implements Function2 {
    public final long $deadline;
    public final PageGuide $guide;

    public DeviceStatusErrorHandler(PageGuide pageGuide, long deadline) {
        super(2);
        this.$deadline = deadline;
        this.$guide = pageGuide;
    }

    @Override
    public final Object invoke(Object message, Object retryable) {
        String errMsg = (String) message;
        // Unboxing throws NullPointerException if the flag is null.
        boolean shouldRetry = ((Boolean) retryable).booleanValue();
        Intrinsics.checkNotNullParameter(errMsg, "errMsg");
        BaseApplication.mHandler.postDelayed(new DeviceStatusCheckAction(shouldRetry, this.$deadline, this.$guide, errMsg)::invoke, 0L);
        return Unit.INSTANCE;
    }
}
