/*
 * Acts on a status returned to the QR-code page. Status 2 stores the returned settings and
 * version, then prepares DeviceCore with the deadline and parameter map. Any other status only
 * shows a toast, so the user stays on the page and can try again.
 */
package app.devicebind;

import android.widget.Toast;

import com.teltavan.device.DeviceCore;
import com.teltavan.device.common.PlatformApi;
import com.teltavan.device.fragments.PageQrcode;
import com.teltavan.device.utils.DeviceSettings;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class QrcodeBindHandler extends Lambda implements Function0 {
    public final PlatformApi.DeviceStatus $status;
    public final long $deadline;
    public final Map $p;
    public final PageQrcode $qrcodePage;

    public QrcodeBindHandler(PlatformApi.DeviceStatus deviceStatus, long deadline, Map map, PageQrcode pageQrcode) {
        super(0);
        this.$status = deviceStatus;
        this.$deadline = deadline;
        this.$p = map;
        this.$qrcodePage = pageQrcode;
    }

    @Override
    public final Object invoke() {
        PlatformApi.DeviceStatus deviceStatus = this.$status;
        // Only status 2 counts as bound. Values such as 0 or 1 take the toast path.
        if (deviceStatus.getStatus() == 2) {
            // Settings are saved before prepare is called.
            DeviceSettings.INSTANCE.setSettings(deviceStatus.getSettings(), deviceStatus.getVersion());
            DeviceCore.INSTANCE.prepare(this.$deadline, this.$p);
        } else {
            // The 1 passed to makeText is Toast.LENGTH_LONG.
            Toast.makeText(this.$qrcodePage.getContext(), "尚未完成绑定，请绑定成功后再点击", 1).show();
        }
        return Unit.INSTANCE;
    }
}
