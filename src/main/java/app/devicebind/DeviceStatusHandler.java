/*
 * Acts on a status returned to the guide page and takes one of three paths. If the returned device
 * id differs from DeviceCore's and the status is nonzero, it recovers the device under the
 * returned id and schedules a reboot. Otherwise, status 2 stores the returned settings and version
 * and prepares DeviceCore. Any other status shows a toast and navigates to the QR-code page.
 */
package app.devicebind;

import android.os.Bundle;
import com.teltavan.common.base.BaseApplication;
import android.view.View;
import android.widget.Toast;

import com.teltavan.device.DeviceCore;
import com.teltavan.device.R;
import com.teltavan.device.common.PlatformApi;
import com.teltavan.device.fragments.PageGuide;
import com.teltavan.device.utils.DeviceSettings;

import java.util.Map;

import androidx.navigation.Navigation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeviceStatusHandler extends Lambda implements Function0 {
    public final PlatformApi.DeviceStatus $status;
    public final long $deadline;
    public final Map $p;
    public final PageGuide $guide;

    public DeviceStatusHandler(PlatformApi.DeviceStatus deviceStatus, long deadline, Map map, PageGuide pageGuide) {
        super(0);
        this.$status = deviceStatus;
        this.$deadline = deadline;
        this.$p = map;
        this.$guide = pageGuide;
    }

    @Override
    public final Object invoke() {
        PlatformApi.DeviceStatus deviceStatus = this.$status;
        String deviceId = deviceStatus.getDeviceId();
        DeviceCore deviceCore = DeviceCore.INSTANCE;
        boolean areEqual = Intrinsics.areEqual(deviceId, deviceCore.getDeviceId());
        Map map = this.$p;
        PageGuide pageGuide = this.$guide;
        // A matching id, or a status of 0 with any id, skips recovery and falls through to the
        // checks below.
        if (!areEqual && deviceStatus.getStatus() != 0) {
            String statusDeviceId = deviceStatus.getDeviceId();
            int status = deviceStatus.getStatus();
            // Maps status to the recovery mode: 2 gives 2 and any other nonzero value gives 1. For
            // example, status 3 yields 1. The branch for 0 cannot be taken here, because of the
            // guard above.
            int mode = status != 0 ? status != 1 && status == 2 ? 2 : 1 : 0;
            deviceCore.recover(statusDeviceId, this.$deadline, map, mode);
            pageGuide.getBinding().statusText.setText("设备已恢复，将于30秒后重启");
            // RebootAction runs 30000 ms later from the shared handler's queue.
            BaseApplication.mHandler.postDelayed(RebootAction.INSTANCE::invoke, 30000L);
        } else if (deviceStatus.getStatus() == 2) {
            DeviceSettings.INSTANCE.setSettings(deviceStatus.getSettings(), deviceStatus.getVersion());
            pageGuide.getLogger().info("checkDeviceStatus ok, device is bound", null);
            deviceCore.prepare(this.$deadline, map);
        } else {
            Toast.makeText(pageGuide.requireContext(), "新设备，请扫码绑定", 1).show();
            // An empty bundle, so the QR-code page receives no arguments.
            Bundle bundle = new Bundle();
            View view = pageGuide.getView();
            // getView is null when the fragment has no view. Navigation is then skipped, but the
            // toast has already been shown.
            if (view != null) {
                Navigation.findNavController(view).navigate(R.id.page_qrcode, bundle);
            }
        }
        return Unit.INSTANCE;
    }
}
