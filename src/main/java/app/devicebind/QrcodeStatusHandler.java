/*
 * Success callback for the QR-code page's status check. It unpacks the status, the deadline and
 * the parameter map, and posts a QrcodeBindHandler with zero delay. The bind decision then runs
 * from the shared handler's queue.
 */
package app.devicebind;

import com.teltavan.common.base.BaseApplication;

import com.teltavan.device.common.PlatformApi;
import com.teltavan.device.fragments.PageQrcode;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QrcodeStatusHandler extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {
    public final PageQrcode $qrcodePage;

    public QrcodeStatusHandler(PageQrcode pageQrcode) {
        super(3);
        this.$qrcodePage = pageQrcode;
    }

    @Override
    public final Unit invoke(Object result, Object deadline, Object params) {
        PlatformApi.DeviceStatus deviceStatus = (PlatformApi.DeviceStatus) result;
        // A null deadline passes the cast but throws NullPointerException when longValue is
        // called.
        long longValue = ((Number) deadline).longValue();
        Map map = (Map) params;
        // Runs after the casts, so a wrongly typed argument fails with ClassCastException first. A
        // null status fails here instead.
        Intrinsics.checkNotNullParameter(deviceStatus, "result");
        BaseApplication.mHandler.postDelayed(new QrcodeBindHandler(deviceStatus, longValue, map, this.$qrcodePage)::invoke, 0L);
        return Unit.INSTANCE;
    }
}
