package app.devicebind;

import android.support.v4.media.session.g_2;

import com.teltavan.device.fragments.PageGuide;

import K3.Unit;
import Y3.Function2;
import Z3.Intrinsics;
import Z3.Lambda;

/**
 * Takes the error message and a retryable flag. It passes both, with the unchanged deadline, to
 * DeviceStatusCheckAction with a 0L argument.
 */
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
        String str = (String) message;
        boolean booleanValue = ((Boolean) retryable).booleanValue();
        Intrinsics.e("errMsg", str);
        g_2.x(0L, new DeviceStatusCheckAction(booleanValue, this.$deadline, this.$guide, str));
        return Unit.INSTANCE;
    }
}
