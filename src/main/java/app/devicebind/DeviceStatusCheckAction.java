/*
 * Decides, from the handler's queue, whether a failed status check is retried or given up. A retry
 * needs both the retryable flag and the current epoch second to be before the deadline. Otherwise
 * the page shows a failure text and the reason is logged.
 */
package app.devicebind;

import com.teltavan.common.base.BaseApplication;

import com.teltavan.device.fragments.PageGuide;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeviceStatusCheckAction extends Lambda implements Function0 {
    public final boolean $should_retry;
    public final long $deadline;
    public final PageGuide $guide;
    public final String $reason;

    public DeviceStatusCheckAction(boolean shouldRetry, long deadline, PageGuide pageGuide, String reason) {
        super(0);
        this.$should_retry = shouldRetry;
        this.$deadline = deadline;
        this.$guide = pageGuide;
        this.$reason = reason;
    }

    @Override
    public final Object invoke() {
        boolean shouldRetry = this.$should_retry;
        PageGuide pageGuide = this.$guide;
        if (shouldRetry) {
            // Integer division gives whole seconds. With a deadline of 1000 and a clock of 999900
            // ms, now is 999, so a retry is posted after 5000 ms.
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            long deadline = this.$deadline;
            if (currentTimeMillis < deadline) {
                BaseApplication.mHandler.postDelayed(new DeviceStatusRetry(pageGuide, deadline, 0)::invoke, 5000L);
                return Unit.INSTANCE;
            }
        }
        // Reached when retry is off or the deadline has passed. A current second equal to the
        // deadline counts as passed.
        pageGuide.getBinding().statusText.setText("查询设备状态失败，请稍候重启设备重试");
        pageGuide.getLogger().warn("checkDeviceStatus failed: " + this.$reason, null);
        return Unit.INSTANCE;
    }
}
