/*
 * Deferred re-entry into the guide page. Variant 0 re-runs checkDeviceStatus, and any other
 * variant re-runs verifyDeviceStatus. Each carries the original deadline, so repeated retries
 * share one time limit.
 */
package app.devicebind;

import com.teltavan.device.fragments.PageGuide;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeviceStatusRetry extends Lambda implements Function0 {
    public final long $deadline;
    public final PageGuide $guide;
    public final int $variant;

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            case 0:
                this.$guide.checkDeviceStatus(this.$deadline);
                return Unit.INSTANCE;
            default:
                this.$guide.verifyDeviceStatus(this.$deadline);
                return Unit.INSTANCE;
        }
    }

    /**
     * DeviceStatusCheckAction passes 0 and VerifyDeviceErrorHandler passes 1.
     */
    public DeviceStatusRetry(PageGuide pageGuide, long deadline, int variant) {
        super(0);
        this.$variant = variant;
        this.$guide = pageGuide;
        this.$deadline = deadline;
    }
}
