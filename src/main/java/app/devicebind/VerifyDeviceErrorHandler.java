package app.devicebind;

import android.support.v4.media.session.g_2;

import com.teltavan.device.fragments.PageGuide;

import K3.Unit;
import Y3.Function2;
import Z3.Intrinsics;
import Z3.Lambda;

/**
 * Retries verifyDeviceStatus (variant 1, with 5000) only while the failure is retryable and the
 * current epoch second is before the deadline.
 */
public final class VerifyDeviceErrorHandler extends Lambda implements Function2 {
    public final long $deadline;
    public final PageGuide $guide;

    public VerifyDeviceErrorHandler(PageGuide pageGuide, long deadline) {
        super(2);
        this.$deadline = deadline;
        this.$guide = pageGuide;
    }

    @Override
    public final Object invoke(Object message, Object retryable) {
        String str = (String) message;
        boolean booleanValue = ((Boolean) retryable).booleanValue();
        Intrinsics.e("errMsg", str);
        PageGuide pageGuide = this.$guide;
        if (booleanValue) {
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            long deadline = this.$deadline;
            if (currentTimeMillis < deadline) {
                g_2.x(5000L, new DeviceStatusRetry(pageGuide, deadline, 1));
            } else {
                // Both give-up paths only log; unlike the check path, no status text is shown.
                pageGuide.getLogger().warn("verifyDeviceStatus failed: ".concat(str), null);
            }
        } else {
            pageGuide.getLogger().warn("verifyDeviceStatus failed: ".concat(str), null);
        }
        return Unit.INSTANCE;
    }
}
