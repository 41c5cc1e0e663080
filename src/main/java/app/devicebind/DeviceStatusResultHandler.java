/*
 * Success callback for the guide page's status check. It unpacks the status, the deadline and the
 * parameter map. It then posts a DeviceStatusHandler with zero delay, so the status is acted on
 * from the shared handler's queue.
 */
package app.devicebind;

import com.teltavan.common.base.BaseApplication;

import com.teltavan.device.common.PlatformApi;
import com.teltavan.device.fragments.PageGuide;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeviceStatusResultHandler extends Lambda implements Function3 {
    public final PageGuide $guide;

    public DeviceStatusResultHandler(PageGuide pageGuide) {
        super(3);
        this.$guide = pageGuide;
    }

    @Override
    public final Object invoke(Object result, Object deadline, Object params) {
        PlatformApi.DeviceStatus deviceStatus = (PlatformApi.DeviceStatus) result;
        // Any Number is accepted for the deadline. A null deadline passes the cast but throws when
        // longValue is called.
        long longValue = ((Number) deadline).longValue();
        Map map = (Map) params;
        // Runs after the casts, so a null status is rejected here before anything is posted.
        Intrinsics.checkNotNullParameter(deviceStatus, "result");
        BaseApplication.mHandler.postDelayed(new DeviceStatusHandler(deviceStatus, longValue, map, this.$guide)::invoke, 0L);
        return Unit.INSTANCE;
    }
}
