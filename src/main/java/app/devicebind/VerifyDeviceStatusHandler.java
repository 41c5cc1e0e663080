/*
 * Success callback for verifyDeviceStatus. If the returned status is anything but 2, it logs
 * DeviceCore's current stage and unbinds the device. Status 2 changes nothing.
 */
package app.devicebind;

import com.teltavan.device.DeviceCore;
import com.teltavan.device.common.PlatformApi;
import com.teltavan.device.fragments.PageGuide;

import java.util.Map;

import logging.Logger;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VerifyDeviceStatusHandler extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {
    public final PageGuide $guide;

    public VerifyDeviceStatusHandler(PageGuide pageGuide) {
        super(3);
        this.$guide = pageGuide;
    }

    @Override
    public final Unit invoke(Object result, Object deadline, Object params) {
        PlatformApi.DeviceStatus deviceStatus = (PlatformApi.DeviceStatus) result;
        ((Number) deadline).longValue();
        Map map = (Map) params;
        // A null status throws here, after the casts.
        Intrinsics.checkNotNullParameter(deviceStatus, "result");
        // Any status other than 2, including 0 and 1, unbinds the device, and this path never
        // schedules a retry.
        if (deviceStatus.getStatus() != 2) {
            Logger logger = this.$guide.getLogger();
            DeviceCore deviceCore = DeviceCore.INSTANCE;
            // The stage is read before unbind, so the log records the stage the device was in when
            // it was found unbound.
            logger.info("verifyDeviceStatus, device not bound, " + deviceCore.getStage(), null);
            deviceCore.unbind();
        }
        return Unit.INSTANCE;
    }
}
