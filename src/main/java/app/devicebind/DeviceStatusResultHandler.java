package app.devicebind;

import android.support.v4.media.session.g_2;

import com.teltavan.device.common.PlatformApi;
import com.teltavan.device.fragments.PageGuide;

import java.util.Map;

import K3.Unit;
import Y3.Function3;
import Z3.Intrinsics;
import Z3.Lambda;

/**
 * The deadline arrives boxed as a Number and is unboxed to long. The actual handling of the status
 * happens in DeviceStatusHandler.
 */
public final class DeviceStatusResultHandler extends Lambda implements Function3 {
    public final PageGuide $guide;

    public DeviceStatusResultHandler(PageGuide pageGuide) {
        super(3);
        this.$guide = pageGuide;
    }

    @Override
    public final Object invoke(Object result, Object deadline, Object params) {
        PlatformApi.DeviceStatus deviceStatus = (PlatformApi.DeviceStatus) result;
        long longValue = ((Number) deadline).longValue();
        Map map = (Map) params;
        Intrinsics.e("result", deviceStatus);
        g_2.x(0L, new DeviceStatusHandler(deviceStatus, longValue, map, this.$guide));
        return Unit.INSTANCE;
    }
}
