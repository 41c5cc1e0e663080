package app.devicebind;

import android.support.v4.media.session.g_2;

import com.teltavan.device.common.PlatformApi;
import com.teltavan.device.fragments.PageQrcode;

import java.util.Map;

import K3.Unit;
import Y3.Function3;
import Z3.Intrinsics;
import Z3.Lambda;

/**
 * Mirrors DeviceStatusResultHandler for the QR-code page. It unboxes the deadline to long and
 * hands the result to QrcodeBindHandler with a 0L argument.
 */
public final class QrcodeStatusHandler extends Lambda implements Function3 {
    public final PageQrcode $qrcodePage;

    public QrcodeStatusHandler(PageQrcode pageQrcode) {
        super(3);
        this.$qrcodePage = pageQrcode;
    }

    @Override
    public final Object invoke(Object result, Object deadline, Object params) {
        PlatformApi.DeviceStatus deviceStatus = (PlatformApi.DeviceStatus) result;
        long longValue = ((Number) deadline).longValue();
        Map map = (Map) params;
        Intrinsics.e("result", deviceStatus);
        g_2.x(0L, new QrcodeBindHandler(deviceStatus, longValue, map, this.$qrcodePage));
        return Unit.INSTANCE;
    }
}
