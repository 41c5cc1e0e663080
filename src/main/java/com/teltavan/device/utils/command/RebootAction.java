/*
 * Asks the SDK to reboot the device and records success, or a failure that includes the SDK's
 * error text.
 */
package com.teltavan.device.utils.command;

import com.teltavan.common.util.SdkHolder;

final class RebootAction extends CmdAction {
    public RebootAction() {}

    @Override
    public void onExecute() {
        final var errorResult = SdkHolder.sdk.reboot();
        if (errorResult.success) {
            onSuccess();
            return;
        }
        onFailure("重启失败: " + errorResult.error);
    }
}
